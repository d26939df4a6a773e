/*
 * Drives the collection API end to end through the routes, checking both the answers and, through
 * stored, what the actions wrote.
 */
import java.util.Date

import models.{ dateFormat, UUID }
import org.junit.Assert.assertEquals
import org.junit.Test
import play.api.libs.json.Json
import play.api.test.Helpers._
import services.Store

class CollectionsTest extends ApiTest {

  def names(path: String) = strings(json(GET, "/api/collections" + path), "name")

  @Test def routesReachTheActionsThroughTheReferences() {
    assertEquals(List("Rivers"), names("/" + collection("Rivers")))
    // "none" falls through to getCollection and answers 404. listTrash matches its fixed route
    // before the $coll_id one, and limit=abc fails to parse, which answers 400.
    assertEquals(NOT_FOUND, status(call(GET, "/api/collections/none")))
    assertEquals(OK, status(call(GET, "/api/collections/listTrash")))
    assertEquals(BAD_REQUEST, status(call(GET, "/api/collections?limit=abc")))
  }

  @Test def createCollection() {
    val id = (json(POST, "/api/collections", Json.obj("name" -> "Rivers", "space" -> "s1")) \ "id").as[String]
    // The author comes from the Basic header, and space s1 also becomes a root space.
    assertEquals(("alice", List(UUID("s1"))), (stored(id).author, stored(id).rootSpaces))
    assertEquals(BAD_REQUEST, status(call(POST, "/api/collections", Json.obj("name" -> ""))))
  }

  @Test def updateNameAndDescription() {
    val id = collection("Rivers")
    json(PUT, s"/api/collections/$id/title", Json.obj("name" -> "Lakes"))
    json(PUT, s"/api/collections/$id/description", Json.obj("description" -> "Still"))
    assertEquals(("Lakes", "Still"), (stored(id).name, stored(id).description))
  }

  @Test def list() {
    collection("Rivers", 1)
    collection("Lakes", 2)
    collection("Big rivers", 3)
    // Rivers and Big rivers both contain rivers, newest first.
    assertEquals(List("Big rivers", "Rivers"), names("?title=RIVERS"))
    assertEquals(List("Rivers"), names("?title=rivers&exact=true"))
    // Strictly before 3 s leaves Rivers at 1 s and Lakes at 2 s; newest first with limit 1 gives
    // Lakes.
    assertEquals(List("Lakes"), names("?limit=1&date=" + Json.toJson(new Date(3000)).as[String]))
    assertEquals(BAD_REQUEST, status(call(GET, "/api/collections?date=yesterday")))
  }

  @Test def editableListings() {
    dataset("d1")
    val rivers = collection("Rivers")
    val nile = collection("Nile")
    collection("Lakes")
    collection("Seas", author = "bob")
    post(s"$rivers/addSubCollection/$nile")
    post(s"$nile/datasets/d1")
    // Seas is bob's, so alice can edit three.
    assertEquals(3, names("/canEdit").size)
    // Rivers itself and its child Nile are excluded, and Seas is bob's.
    assertEquals(List("Lakes"), names("/possibleParents?currentCollectionId=" + rivers))
    // Nile already holds d1, and Seas is bob's.
    assertEquals(List("Lakes", "Rivers"), names("/datasetPossibleParents/d1").sorted)
  }

  @Test def allTopLevelAndRootCollections() {
    val rivers = collection("Rivers", 2)
    post("newCollectionWithParent", Json.obj("name" -> "Nile", "parentId" -> rivers))
    json(POST, "/api/collections", Json.obj("name" -> "Seas", "space" -> "s1"))
    json(DELETE, "/api/collections/" + collection("Lakes", 1))
    // Rivers, Nile and Seas are out of the trash. With showAll, Nile and Seas, made now, come
    // first, followed by Rivers at 2 s and the trashed Lakes at 1 s. The top level leaves out
    // Nile, which has a parent, and only Seas has a root space.
    assertEquals(3, names("/allCollections").size)
    assertEquals(List("Rivers", "Lakes"), names("/allCollections?showAll=true").takeRight(2))
    assertEquals(List("Rivers", "Seas"), names("/topLevelCollections").sorted)
    assertEquals(List("Seas"), names("/rootCollections"))
  }

  @Test def trashAndRestore() {
    val id = collection("Rivers")
    assertEquals(BAD_REQUEST, status(call(PUT, "/api/collections/restore/" + id)))
    post(s"$id/remove")
    assertEquals((List("Rivers"), Nil), (names("/listTrash"), names("")))
    json(PUT, "/api/collections/restore/" + id)
    assertEquals(List("Rivers"), names(""))
  }

  @Test def emptyTrashAndClearOldCollectionsTrash() {
    val rivers = collection("Rivers")
    val nile = collection("Nile")
    post(s"$rivers/addSubCollection/$nile")
    json(DELETE, "/api/collections/" + nile)
    Store.put(stored(collection("Seas", author = "bob")).copy(trash = true, dateMovedToTrash = Some(new Date(0))))
    // emptyTrash takes only alice's trashed Nile, not bob's Seas, and unlinks Nile from Rivers.
    assertEquals(Json.obj("deleted" -> 1), json(DELETE, "/api/collections/emptyTrash"))
    assertEquals(Nil, stored(rivers).childCollectionIds)
    json(DELETE, "/api/collections/" + rivers)
    // Rivers was trashed just now, so only Seas, trashed at the epoch, is older than a day.
    assertEquals(Json.obj("deleted" -> 1), json(DELETE, "/api/collections/clearOldCollectionsTrash?days=1"))
  }
}
