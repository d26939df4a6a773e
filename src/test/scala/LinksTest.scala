/*
 * Exercises the collection endpoints: sub-collection links, dataset and preview membership, space
 * root flags, followers, zip download and reindexing. Each result is checked through API replies,
 * through the Store, or through the stub search index, whose URL is handed to the app as
 * search.url.
 */
import models.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import play.api.libs.json.Json
import play.api.test.Helpers._
import services.Store

import scala.io.Source

object LinksTest {
  /**
   * Lazy, so the stub starts on first use; port 0 lets the OS pick a free port, which is read back
   * to build the URL.
   */
  lazy val index = "http://localhost:" + SearchIndex.start(0).getAddress.getPort
}

class LinksTest extends ApiTest {

  override def settings = Map("search.url" -> LinksTest.index)

  def get(path: String) = json(GET, "/api/collections/" + path)

  /**
   * Shared fixture: Rivers holds d1, Nile holds d2, Nile becomes a child of Rivers, and both
   * collection ids are returned.
   */
  def riversAndNile() = {
    dataset("d1")
    dataset("d2")
    val (rivers, nile) = (collection("Rivers"), collection("Nile"))
    post(s"$rivers/datasets/d1")
    post(s"$nile/datasets/d2")
    post(s"$rivers/addSubCollection/$nile")
    (rivers, nile)
  }

  @Test def subCollections() {
    val (rivers, nile) = riversAndNile()
    assertEquals((List("Nile"), List(rivers)), (strings(get(rivers + "/getChildCollections"), "name"), strings(get(nile + "/getParentCollections"), "id")))
    assertEquals(Json.arr(nile), get(rivers + "/getChildCollectionIds"))
    // Nile is already a child of Rivers, so making Rivers a child of Nile would form a cycle and
    // is refused with 400.
    assertEquals(BAD_REQUEST, status(call(POST, s"/api/collections/$nile/addSubCollection/$rivers")))
    post(s"$rivers/removeSubCollection/$nile")
    assertEquals(Json.arr(), get(nile + "/getParentCollectionIds"))
  }

  @Test def ignoreNotFound() {
    val rivers = collection("Rivers")
    // Removing a missing child answers 200 by default; ignoreNotFound=false turns the same request
    // into 404.
    assertEquals(OK, status(call(POST, s"/api/collections/$rivers/removeSubCollection/none")))
    assertEquals(NOT_FOUND, status(call(POST, s"/api/collections/$rivers/removeSubCollection/none?ignoreNotFound=false")))
    assertEquals(NOT_FOUND, status(call(POST, s"/api/collections/$rivers/datasetsRemove/none/false")))
  }

  @Test def datasetsAndPreviews() {
    val (rivers, _) = riversAndNile()
    Store.put("preview", "p1", Json.obj("id" -> "p1"))
    post(s"$rivers/previews/p1")
    json(DELETE, s"/api/collections/$rivers/datasets/d1")
    // Removing d1 empties Rivers' datasets while the preview p1 stays linked.
    assertEquals((Nil, List(UUID("p1"))), (stored(rivers).datasets, stored(rivers).previews))
  }

  @Test def spaces() {
    val parent = (json(POST, "/api/collections", Json.obj("name" -> "Rivers", "space" -> "s1")) \ "id").as[String]
    val child = (post("newCollectionWithParent", Json.obj("name" -> "Nile", "parentId" -> parent)) \ "id").as[String]
    // Only the child, created under a parent placed in s1, is blocked from leaving s1.
    assertEquals(Json.obj("allowed" -> false), get(child + "/removeFromSpaceAllowed/s1"))
    assertEquals(Json.obj("allowed" -> true), get(parent + "/removeFromSpaceAllowed/s1"))
    // The child was never put in s2, so setting its root flag there is refused.
    assertEquals(BAD_REQUEST, status(call(POST, s"/api/collections/$child/rootFlag/s2")))
    post(s"$child/rootFlag/s1")
    post(s"$parent/unsetRootFlag/s1")
    assertEquals((Nil, List(UUID("s1"))), (stored(parent).rootSpaces, stored(child).rootSpaces))
  }

  @Test def followAndUnfollow() {
    val id = collection("Rivers")
    post(s"$id/follow", user = "bob")
    post(s"$id/follow")
    post(s"$id/unfollow", user = "bob")
    // Bob's follow and unfollow cancel out, leaving alice, the user for calls made without a user
    // argument.
    assertEquals(List("alice"), stored(id).followers)
  }

  @Test def download() {
    val (rivers, _) = riversAndNile()
    // Zip paths nest by collection, so Nile's dataset sits under Rivers/Nile.
    assertEquals(List("Rivers/d1/data.txt", "Rivers/Nile/d2/data.txt"), zipEntries(call(GET, s"/api/collections/$rivers/download")))
  }

  @Test def reindex() {
    val (rivers, nile) = riversAndNile()
    // Four items exist in this fixture (Rivers, Nile, d1 and d2), and reindexing Rivers must
    // report all four. The next check reads Nile's document back from the stub index and compares
    // it with the Store's copy.
    assertEquals(4, (post(s"$rivers/reindex") \ "indexed").as[Int])
    assertEquals(Json.toJson(stored(nile)), Json.parse(Source.fromURL(LinksTest.index + "/collection/" + nile).mkString))
  }
}
