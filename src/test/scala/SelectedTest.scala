/*
 * Tests each user's dataset selection: adding, removing, clearing, tagging, deleting and zipping.
 * A selection belongs to the requesting user, so bob sees none of alice's.
 */
import models.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import play.api.libs.json.Json
import play.api.test.Helpers._
import services.Store

class SelectedTest extends ApiTest {

  /**
   * Each dataset is created before it is selected, since selecting an unknown id answers 404.
   */
  def select(datasets: String*) = for (id <- datasets) {
    dataset(id)
    json(POST, "/api/selected", Json.obj("dataset" -> id))
  }

  def selected(user: String = "alice") = strings(json(GET, "/api/selected", user = user), "id")

  @Test def addGetRemoveAndClear() {
    select("d1", "d2")
    json(POST, "/api/selected/remove", Json.obj("dataset" -> "d2"))
    assertEquals((List("d1"), Nil), (selected(), selected("bob")))
    assertEquals(NOT_FOUND, status(call(POST, "/api/selected", Json.obj("dataset" -> "none"))))
    json(POST, "/api/selected/clear")
    assertEquals(Nil, selected())
  }

  @Test def tagAll() {
    select("d1")
    json(POST, "/api/selected/tag?tags=a&tags=b")
    // Repeating tag a adds no duplicate, and a request with no tags gets 400.
    json(POST, "/api/selected/tag?tags=a")
    assertEquals(Some(List("a", "b")), Store.dataset(UUID("d1")).map(_.tags))
    assertEquals(BAD_REQUEST, status(call(POST, "/api/selected/tag")))
  }

  @Test def deleteAll() {
    select("d1")
    val rivers = collection("Rivers")
    post(s"$rivers/datasets/d1")
    json(DELETE, "/api/selected/files")
    // Deleting the selection removes the dataset, its files, and its link from Rivers.
    assertEquals((None, Nil, Nil), (Store.dataset(UUID("d1")), Store.files(UUID("d1")), stored(rivers).datasets))
  }

  @Test def downloadAll() {
    select("d1", "d2")
    assertEquals(List("d1/data.txt", "d2/data.txt"), zipEntries(call(GET, "/api/selected/files")))
  }
}
