/*
 * Serves the JSON API over collections stored as documents in Store: actions load what they need,
 * write changed copies back with Store.put, and answer success, 400 or 404 as JSON. Parent and
 * child links live on both collections, so linking and unlinking write both of them. Trashing only
 * sets a flag and a date; documents go only when deleteForGood runs. Listings share one filter and
 * a newest-first sort, and a collection counts as editable when the caller is its author. download
 * and reindex walk the same tree of children.
 */
package api

import java.net.{ HttpURLConnection, URL }
import java.util.Date

import models.{ dateFormat, Collection, UUID }
import play.api.Play
import play.api.libs.json.{ JsString, JsValue, Json }
import play.api.mvc.{ Action, Controller, RequestHeader, Result }
import services.Store

class Collections extends Controller {

  /**
   * A missing id answers 404 naming that id, and block never runs.
   */
  private def withCollection(id: UUID)(block: Collection => Result) =
    Store.collection(id).fold(notFound("No collection " + id))(block)

  private def saved(collection: Collection) = { Store.put(collection); success }

  /**
   * change must return the whole new collection, which replaces the stored one.
   */
  private def updated(id: UUID)(change: Collection => Collection) = withCollection(id)(c => saved(change(c)))

  /** Whether the caller can edit a collection: whether it is the author. */
  private def editable(request: RequestHeader): Collection => Boolean = {
    // The caller is read once, and the predicate compares each author with that name, so without
    // an Authorization header only collections by "anonymous" pass.
    val user = caller(request)
    _.author == user
  }

  private def answer(collections: Seq[Collection]) = Ok(Json.toJson(collections))

  /** The collection and all its descendants. */
  private def tree(collection: Collection): Seq[Collection] =
    // Walks in preorder: Rivers with child Nile, whose child is Blue, gives Rivers, Nile, Blue.
    // Child ids that no longer load are skipped, and attachSubCollection refuses any link that
    // would close a cycle.
    collection +: collection.childCollectionIds.flatMap(Store.collection).flatMap(tree)

  private def newest(collections: Seq[Collection], limit: Int, date: Collection => Option[Date] = c => Some(c.created)) = {
    // Later dates sort first: dates at 1 s, 2 s and 3 s give keys -1000, -2000 and -3000, so 3 s
    // comes first. No date means key 0, which sorts after every date since 1970. A limit of zero
    // or less keeps all.
    val sorted = collections.sortBy(date(_).fold(0L)(-_.getTime))
    if (limit > 0) sorted.take(limit) else sorted
  }

  /** The listings' filter: out of the trash, by title and creation date, newest first. */
  private def listed(title: Option[String], date: Option[String], limit: Int, exact: Boolean)(keep: Collection => Boolean) =
    // Some(None) means a date was given that does not fit the pattern. Otherwise flatten yields
    // either the date or None, and None lets every collection through.
    date.map(JsString(_).asOpt[Date]) match {
      case Some(None) => badRequest("The date is not " + models.DatePattern)
      // Creation dates must be strictly before the given date. Titles match ignoring case, as a
      // whole when exact and otherwise as a substring, so RIVERS finds Rivers and Big rivers.
      case before => answer(newest(Store.collections.filter(c => !c.trash && keep(c) && before.flatten.forall(c.created.before) &&
        title.map(_.toLowerCase).forall(t => if (exact) c.name.toLowerCase == t else c.name.toLowerCase.contains(t))), limit))
    }

  /**
   * link runs before the write, so it can add links and write other documents, and whatever it
   * returns is what gets stored.
   */
  private def newCollection(json: JsValue, author: String)(link: Collection => Collection) = nonEmpty(json, "name") { name =>
    val collection = link(Collection(UUID.generate(), name, (json \ "description").asOpt[String].getOrElse(""), new Date, author))
    Store.put(collection)
    Ok(Json.obj("id" -> collection.id))
  }

  def createCollection() = withJson { (user, json) =>
    val space = (json \ "space").asOpt[UUID].toList
    newCollection(json, user)(_.copy(spaces = space, rootSpaces = space))
  }

  def createCollectionWithParent() = withJson { (user, json) =>
    required[UUID](json, "parentId")(withCollection(_) { parent =>
      newCollection(json, user) { collection =>
        // The parent is written before newCollection stores the child, and the child takes the
        // parent's spaces but not its root spaces.
        Store.put(parent.copy(childCollectionIds = parent.childCollectionIds :+ collection.id))
        collection.copy(parentCollectionIds = List(parent.id), spaces = parent.spaces)
      }
    })
  }

  def getCollection(coll_id: UUID) = Action { withCollection(coll_id)(c => Ok(Json.toJson(c))) }

  def updateCollectionName(coll_id: UUID) = withJson { (_, json) =>
    nonEmpty(json, "name")(name => updated(coll_id)(_.copy(name = name)))
  }

  def updateCollectionDescription(coll_id: UUID) = withJson { (_, json) =>
    required[String](json, "description")(text => updated(coll_id)(_.copy(description = text)))
  }

  def list(title: Option[String], date: Option[String], limit: Int, exact: Boolean) = Action {
    listed(title, date, limit, exact)(_ => true)
  }

  def listCanEdit(title: Option[String], date: Option[String], limit: Int, exact: Boolean) = Action { request =>
    listed(title, date, limit, exact)(editable(request))
  }

  def listPossibleParents(currentCollectionId: String, title: Option[String], date: Option[String], limit: Int, exact: Boolean) = Action { request =>
    withCollection(UUID(currentCollectionId)) { current =>
      // Excluded are the current collection and its descendants, which would make a cycle, and its
      // present parents.
      val (canEdit, excluded) = (editable(request), tree(current).map(_.id) ++ current.parentCollectionIds)
      listed(title, date, limit, exact)(c => canEdit(c) && !excluded.contains(c.id))
    }
  }

  def addDatasetToCollectionOptions(ds_id: UUID, title: Option[String], date: Option[String], limit: Int, exact: Boolean) = Action { request =>
    Store.dataset(ds_id).fold(notFound("No dataset " + ds_id)) { _ =>
      val canEdit = editable(request)
      listed(title, date, limit, exact)(c => canEdit(c) && !c.datasets.contains(ds_id))
    }
  }

  def getAllCollections(limit: Int, showAll: Boolean) = Action {
    answer(newest(Store.collections.filter(showAll || !_.trash), limit))
  }

  def getTopLevelCollections() = Action { answer(Store.collections.filter(c => !c.trash && c.parentCollectionIds.isEmpty)) }

  def getRootCollections() = Action { answer(Store.collections.filter(c => !c.trash && c.rootSpaces.nonEmpty)) }

  /**
   * Only marks and dates the trash; links and datasets stay, so restoreCollection can undo it.
   */
  def removeCollection(coll_id: UUID) = Action { updated(coll_id)(_.copy(trash = true, dateMovedToTrash = Some(new Date))) }

  def listCollectionsInTrash(limit: Int) = Action { request =>
    answer(newest(Store.collections.filter(_.trash).filter(editable(request)), limit, _.dateMovedToTrash))
  }

  def restoreCollection(collectionId: UUID) = Action {
    withCollection(collectionId) { c =>
      if (!c.trash) badRequest("Not in the trash")
      else saved(c.copy(trash = false, dateMovedToTrash = None))
    }
  }

  /** Deletes the collections for good, taking their ids out of the collections they were linked with. */
  private def deleteForGood(collections: Seq[Collection]) = {
    for (c <- collections) {
      Store.delete("collection", c.id)
      // Each deleted id leaves both link lists of every child and parent still stored. Collections
      // deleted earlier in this loop no longer load and are skipped.
      for (linked <- (c.childCollectionIds ++ c.parentCollectionIds).flatMap(Store.collection))
        Store.put(linked.copy(childCollectionIds = linked.childCollectionIds.filterNot(_ == c.id),
          parentCollectionIds = linked.parentCollectionIds.filterNot(_ == c.id)))
    }
    Ok(Json.obj("deleted" -> collections.size))
  }

  def emptyTrash() = Action { request =>
    deleteForGood(Store.collections.filter(_.trash).filter(editable(request)))
  }

  def clearOldCollectionsTrash(days: Int) = Action {
    // 86400000 ms is one day, and the Long literal keeps the product Long: 30 days is 2592000000
    // ms, past Int range. Collections by any author that were trashed before the cutoff are
    // deleted.
    val before = new Date(System.currentTimeMillis - days * 86400000L)
    deleteForGood(Store.collections.filter(_.dateMovedToTrash.exists(_.before(before))))
  }

  def attachSubCollection(coll_id: UUID, sub_coll_id: UUID) = Action {
    withCollection(coll_id)(parent => withCollection(sub_coll_id) { child =>
      // child's tree includes child itself, so attaching a collection to itself or to one of its
      // descendants answers 400.
      if (tree(child).exists(_.id == parent.id)) badRequest("That makes a cycle")
      else {
        Store.put(parent.copy(childCollectionIds = (parent.childCollectionIds :+ child.id).distinct))
        saved(child.copy(parentCollectionIds = (child.parentCollectionIds :+ parent.id).distinct))
      }
    })
  }

  /** Unlinks a collection from another object; unknown ids answer success when ignoreNotFound is "true". */
  private def unlink[T](coll_id: UUID, other: => Option[T], ignoreNotFound: String)(change: (Collection, T) => Unit) = Action {
    (Store.collection(coll_id), other) match {
      case (Some(collection), Some(found)) => change(collection, found); success
      // "true" matches in any case, so the router's default "True" turns a missing id into success
      // with nothing changed.
      case _ if ignoreNotFound.equalsIgnoreCase("true") => success
      case _ => notFound("Not found")
    }
  }

  def removeSubCollection(coll_id: UUID, sub_coll_id: UUID, ignoreNotFound: String) =
    unlink(coll_id, Store.collection(sub_coll_id), ignoreNotFound) { (parent, child) =>
      Store.put(parent.copy(childCollectionIds = parent.childCollectionIds.filterNot(_ == child.id)))
      Store.put(child.copy(parentCollectionIds = child.parentCollectionIds.filterNot(_ == parent.id)))
    }

  def getChildCollections(coll_id: UUID) = Action { withCollection(coll_id)(c => answer(c.childCollectionIds.flatMap(Store.collection))) }

  def getParentCollections(coll_id: UUID) = Action { withCollection(coll_id)(c => answer(c.parentCollectionIds.flatMap(Store.collection))) }

  def getChildCollectionIds(coll_id: UUID) = Action { withCollection(coll_id)(c => Ok(Json.toJson(c.childCollectionIds))) }

  def getParentCollectionIds(coll_id: UUID) = Action { withCollection(coll_id)(c => Ok(Json.toJson(c.parentCollectionIds))) }

  def attachDataset(coll_id: UUID, ds_id: UUID) = Action {
    Store.dataset(ds_id).fold(notFound("No dataset " + ds_id))(_ => updated(coll_id)(c => c.copy(datasets = (c.datasets :+ ds_id).distinct)))
  }

  def removeDataset(coll_id: UUID, ds_id: UUID, ignoreNotFound: String) =
    unlink(coll_id, Store.dataset(ds_id), ignoreNotFound)((c, _) => Store.put(c.copy(datasets = c.datasets.filterNot(_ == ds_id))))

  def attachPreview(c_id: UUID, p_id: UUID) = Action {
    Store.get[JsValue]("preview", p_id).fold(notFound("No preview " + p_id))(_ => updated(c_id)(c => c.copy(previews = (c.previews :+ p_id).distinct)))
  }

  def setRootSpace(coll_id: UUID, spaceId: UUID) = Action {
    withCollection(coll_id) { c =>
      // A root space must already be one of the collection's spaces; unsetRootSpace does no such
      // check.
      if (!c.spaces.contains(spaceId)) badRequest("Not in space " + spaceId)
      else saved(c.copy(rootSpaces = (c.rootSpaces :+ spaceId).distinct))
    }
  }

  def unsetRootSpace(coll_id: UUID, spaceId: UUID) = Action { updated(coll_id)(c => c.copy(rootSpaces = c.rootSpaces.filterNot(_ == spaceId))) }

  def removeFromSpaceAllowed(coll_id: UUID, space_id: UUID) = Action {
    withCollection(coll_id)(c => Ok(Json.obj("allowed" -> !c.parentCollectionIds.flatMap(Store.collection).exists(_.spaces.contains(space_id)))))
  }

  def follow(id: UUID) = Action { request => updated(id)(c => c.copy(followers = (c.followers :+ caller(request)).distinct)) }

  def unfollow(id: UUID) = Action { request => updated(id)(c => c.copy(followers = c.followers.filterNot(_ == caller(request)))) }

  /** Zip entries of a collection's files under folder/, and of its children's under folder/<child>/. */
  private def entries(collection: Collection, folder: String): Seq[(String, Array[Byte])] =
    // api.entries is qualified because this method hides it. Rivers holding d1, with child Nile
    // holding d2, gives Rivers/d1/data.txt and Rivers/Nile/d2/data.txt.
    collection.datasets.flatMap(Store.dataset).flatMap(api.entries(_, folder)) ++
      collection.childCollectionIds.flatMap(Store.collection).flatMap(child => entries(child, folder + child.name + "/"))

  def download(id: UUID, compression: Int) = Action {
    withCollection(id)(c => zip(c.name, entries(c, c.name + "/"), compression))
  }

  private def index(kind: String, id: UUID, document: JsValue) {
    // search.url must be set, as .get throws without it. getResponseCode below is what completes
    // the PUT, and its value is not used.
    val connection = new URL(Play.current.configuration.getString("search.url").get + "/" + kind + "/" + id).openConnection.asInstanceOf[HttpURLConnection]
    connection.setRequestMethod("PUT")
    connection.setDoOutput(true)
    connection.setRequestProperty("Content-Type", "application/json")
    connection.getOutputStream.write(Json.stringify(document).getBytes("UTF-8"))
    connection.getResponseCode
  }

  def reindex(coll_id: UUID, recursive: Boolean) = Action {
    withCollection(coll_id) { collection =>
      val collections = if (recursive) tree(collection) else Seq(collection)
      val datasets = collections.flatMap(_.datasets).flatMap(Store.dataset)
      collections.foreach(c => index("collection", c.id, Json.toJson(c)))
      datasets.foreach(d => index("dataset", d.id, Json.toJson(d)))
      Ok(Json.obj("indexed" -> (collections.size + datasets.size)))
    }
  }
}
