/*
 * Builds the routing table from the controllers' reverse references. Each reference is first made
 * with empty parameters so that the verb and path recorded in its HandlerDef can be read, and the
 * $name<regex> parts of that path become capture groups. A request goes to the first route whose
 * verb and whole path match. Its parameters come from the path captures and then the query string,
 * and a missing or malformed one answers 400.
 */
package unnamed

import api.ref.{ ReverseCollections, ReverseEvents, ReverseSelected }
import models.UUID
import play.api.mvc.{ HandlerRef, RequestHeader }
import play.utils.UriEncoding

/**
 * The router: serves each handler reference on the verb and path that its HandlerDef records.
 * Read top-down: fixed paths come before api/collections/$coll_id.
 */
object Routes extends play.core.Router.Routes {

  /** A route's parameters, from the path first, then the query string. */
  class Params(values: String => Seq[String]) {
    def opt(name: String) = values(name).headOption
    def str(name: String) = opt(name).getOrElse(throw new IllegalArgumentException("Missing parameter: " + name))
    def uuid(name: String) = UUID(str(name))
    /**
     * toInt throws NumberFormatException, which is an IllegalArgumentException, so limit=abc
     * answers 400 just like a missing parameter; bool likewise rejects anything but true or false.
     */
    def int(name: String, default: Int) = opt(name).fold(default)(_.toInt)
    def bool(name: String, default: Boolean) = opt(name).fold(default)(_.toBoolean)
    def list(name: String) = values(name).toList
  }

  /** Fills every parameter in, to read the HandlerDef a reference records. */
  private object Placeholder extends Params(_ => Nil) {
    /**
     * Because str answers empty here, uuid and str never throw and int and bool fall back to their
     * defaults, so every reference can be built without a request.
     */
    override def str(name: String) = ""
  }

  private case class Route(verb: String, path: String, reference: Params => HandlerRef[_]) {
    /**
     * For api/collections/$coll_id<[^/]+>/datasets/$ds_id<[^/]+>, names is coll_id, ds_id and the
     * pattern is api/collections/([^/]+)/datasets/([^/]+), whose groups pair with the names in
     * order.
     */
    val names = """\$(\w+)<""".r.findAllMatchIn(path).map(_.group(1)).toList
    val pattern = path.replaceAll("""\$\w+<([^>]+)>""", "($1)").r
  }

  /**
   * The recorded HandlerDef is read through reflection, and the field is made accessible here
   * once.
   */
  private val recorded = classOf[HandlerRef[_]].getDeclaredField("handlerDef")
  recorded.setAccessible(true)

  private def route(reference: Params => HandlerRef[_]) = {
    val handlerDef = recorded.get(reference(Placeholder)).asInstanceOf[play.core.Router.HandlerDef]
    Route(handlerDef.verb, handlerDef.path, reference)
  }

  private val collections = new ReverseCollections
  private val selected = new ReverseSelected
  private val events = new ReverseEvents

  private def build() = {
    import collections._, selected._, events._
    // Order matters, since the first match wins. The defaults here, such as limit 12 and days 30,
    // apply when a query parameter is absent. removeDataset's route requires ignoreNotFound, while
    // the DELETE route below defaults it to True.
    Seq[Params => HandlerRef[_]](
      p => list(p.opt("title"), p.opt("date"), p.int("limit", 12), p.bool("exact", false)),
      p => createCollection(),
      p => listCollectionsInTrash(p.int("limit", 12)),
      p => listCanEdit(p.opt("title"), p.opt("date"), p.int("limit", 12), p.bool("exact", false)),
      p => listPossibleParents(p.str("currentCollectionId"), p.opt("title"), p.opt("date"), p.int("limit", 12), p.bool("exact", false)),
      p => getAllCollections(p.int("limit", 0), p.bool("showAll", false)),
      p => getTopLevelCollections(),
      p => getRootCollections(),
      p => createCollectionWithParent(),
      p => emptyTrash(),
      p => clearOldCollectionsTrash(p.int("days", 30)),
      p => restoreCollection(p.uuid("collectionId")),
      p => addDatasetToCollectionOptions(p.uuid("ds_id"), p.opt("title"), p.opt("date"), p.int("limit", 12), p.bool("exact", false)),
      p => getCollection(p.uuid("coll_id")),
      p => updateCollectionName(p.uuid("coll_id")),
      p => updateCollectionDescription(p.uuid("coll_id")),
      p => removeCollection(p.uuid("coll_id")),
      p => getChildCollections(p.uuid("coll_id")),
      p => getParentCollections(p.uuid("coll_id")),
      p => getChildCollectionIds(p.uuid("coll_id")),
      p => getParentCollectionIds(p.uuid("coll_id")),
      p => attachSubCollection(p.uuid("coll_id"), p.uuid("sub_coll_id")),
      p => removeSubCollection(p.uuid("coll_id"), p.uuid("sub_coll_id"), p.opt("ignoreNotFound").getOrElse("True")),
      p => attachDataset(p.uuid("coll_id"), p.uuid("ds_id")),
      p => removeDataset(p.uuid("coll_id"), p.uuid("ds_id"), p.str("ignoreNotFound")),
      p => attachPreview(p.uuid("c_id"), p.uuid("p_id")),
      p => setRootSpace(p.uuid("coll_id"), p.uuid("spaceId")),
      p => unsetRootSpace(p.uuid("coll_id"), p.uuid("spaceId")),
      p => removeFromSpaceAllowed(p.uuid("coll_id"), p.uuid("space_id")),
      p => follow(p.uuid("id")),
      p => unfollow(p.uuid("id")),
      p => download(p.uuid("id"), p.int("compression", -1)),
      p => reindex(p.uuid("coll_id"), p.bool("recursive", true)),
      p => get(),
      p => add(),
      p => remove(),
      p => clearAll(),
      p => tagAll(p.list("tags")),
      p => downloadAll(),
      p => deleteAll(),
      p => sendExceptionEmail()
    ).map(route) ++ Seq(
      // The DELETE routes that the "deprecrated use DELETE" notes point to.
      Route("DELETE", prefix + "api/collections/$coll_id<[^/]+>", p => removeCollection(p.uuid("coll_id"))),
      Route("DELETE", prefix + "api/collections/$coll_id<[^/]+>/datasets/$ds_id<[^/]+>",
        p => removeDataset(p.uuid("coll_id"), p.uuid("ds_id"), p.opt("ignoreNotFound").getOrElse("True"))))
  }

  private var pathPrefix = "/"
  /**
   * Initialised after pathPrefix, which build reads through prefix.
   */
  private var table = build()

  def setPrefix(prefix: String) {
    pathPrefix = prefix
    // Rebuilding is needed because the two DELETE routes embed the prefix when they are built.
    table = build()
  }

  def prefix = pathPrefix

  def documentation = Nil

  def routes = Function.unlift { request: RequestHeader =>
    // The view keeps the search lazy, so only the routes up to the first match are tried.
    table.view.filter(_.verb == request.method).flatMap(route => route.pattern.unapplySeq(request.path).map { values =>
      // Captured segments are percent-decoded as UTF-8. A path value comes before any query values
      // of the same name, and opt takes the first.
      val path = route.names.zip(values.map(UriEncoding.decodePath(_, "utf-8"))).toMap
      // A missing or malformed parameter answers 400 with its message instead of falling through
      // to later routes.
      try route.reference(new Params(name => path.get(name).toSeq ++ request.queryString.getOrElse(name, Nil))).handler
      catch { case e: IllegalArgumentException => badRequest(e.getMessage) }
    }).headOption
  }
}
