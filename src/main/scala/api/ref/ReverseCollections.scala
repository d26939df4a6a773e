/*
 * Builds handler references for the collection API. Each method pairs a call to the matching
 * action on the api.Collections controller with a HandlerDef, which records the controller name,
 * action name, parameter classes, HTTP verb, a comment string and the route path pattern. The
 * controller instance comes from the running Play application's global settings, or from
 * DefaultGlobal when no application is started. Each path pattern is appended to Routes.prefix and
 * marks each dynamic segment as $name<[^/]+>, a run of one or more characters other than a slash.
 * The methods share no state, can be called in any order, and each call builds a new HandlerRef.
 */
package api.ref

import models.UUID

import play.api.{ DefaultGlobal, Play }
import unnamed.HandlerDef

import unnamed.Routes

/**
 * Holds no fields, and every method has the same shape. When adding a route, keep the action name,
 * the parameter class list and the path placeholders in step with the controller signature.
 */
class ReverseCollections {
    

/**
 * The controller is looked up on each call, not once for the class, so references built before and
 * after an application starts can reach different controller instances. The classes in the Seq
 * must be listed in the same order as the action's arguments.
 */
def getParentCollections(coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   // The first argument is the action call and the second is the route metadata. Here that
   // metadata is a GET with an empty comment string.
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).getParentCollections(coll_id), HandlerDef(this, "api.Collections", "getParentCollections", Seq(classOf[UUID]), "GET", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/getParentCollections""")
)
}
                          

/**
 * Takes no arguments, so the HandlerDef lists an empty Seq of parameter classes and the path
 * api/collections has no placeholder.
 */
def createCollection(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).createCollection(), HandlerDef(this, "api.Collections", "createCollection", Seq(), "POST", """""", Routes.prefix + """api/collections""")
)
}
                          

/**
 * None of the five arguments appears in the path possibleParents. classOf[Option[String]] erases
 * on the JVM to the plain Option class, so the two Option parameters cannot be told apart by class
 * alone.
 */
def listPossibleParents(currentCollectionId:String, title:Option[String], date:Option[String], limit:Int, exact:Boolean): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).listPossibleParents(currentCollectionId, title, date, limit, exact), HandlerDef(this, "api.Collections", "listPossibleParents", Seq(classOf[String], classOf[Option[String]], classOf[Option[String]], classOf[Int], classOf[Boolean]), "GET", """""", Routes.prefix + """api/collections/possibleParents""")
)
}
                          

/**
 * Only coll_id fills the one placeholder. The Boolean recursive is a declared parameter with no
 * path segment, and the verb is POST.
 */
def reindex(coll_id:UUID, recursive:Boolean): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).reindex(coll_id, recursive), HandlerDef(this, "api.Collections", "reindex", Seq(classOf[UUID], classOf[Boolean]), "POST", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/reindex""")
)
}
                          

/**
 * Has two placeholders. For coll_id A and space_id B the path after the prefix is
 * api/collections/A/removeFromSpaceAllowed/B. The recorded verb is GET.
 */
def removeFromSpaceAllowed(coll_id:UUID, space_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).removeFromSpaceAllowed(coll_id, space_id), HandlerDef(this, "api.Collections", "removeFromSpaceAllowed", Seq(classOf[UUID], classOf[UUID]), "GET", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/removeFromSpaceAllowed/$space_id<[^/]+>""")
)
}
                          

/**
 * The action is named attachSubCollection but its path segment reads addSubCollection. The
 * HandlerDef holds both strings on their own, so renaming one leaves the other unchanged.
 */
def attachSubCollection(coll_id:UUID, sub_coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).attachSubCollection(coll_id, sub_coll_id), HandlerDef(this, "api.Collections", "attachSubCollection", Seq(classOf[UUID], classOf[UUID]), "POST", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/addSubCollection/$sub_coll_id<[^/]+>""")
)
}
                          

/**
 * Declares no parameters, and newCollectionWithParent is a fixed segment, not a placeholder.
 */
def createCollectionWithParent(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).createCollectionWithParent(), HandlerDef(this, "api.Collections", "createCollectionWithParent", Seq(), "POST", """""", Routes.prefix + """api/collections/newCollectionWithParent""")
)
}
                          

/**
 * Has the same single coll_id placeholder as getChildCollections. Only the last path segment and
 * the action name differ.
 */
def getChildCollectionIds(coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).getChildCollectionIds(coll_id), HandlerDef(this, "api.Collections", "getChildCollectionIds", Seq(classOf[UUID]), "GET", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/getChildCollectionIds""")
)
}
                          

/**
 * limit has no path placeholder. classOf[Int] is the primitive int class, which matches the Scala
 * Int parameter.
 */
def listCollectionsInTrash(limit:Int): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).listCollectionsInTrash(limit), HandlerDef(this, "api.Collections", "listCollectionsInTrash", Seq(classOf[Int]), "GET", """""", Routes.prefix + """api/collections/listTrash""")
)
}
                          

/**
 * days is not in the path. This is one of the two routes here recorded with DELETE; the other is
 * emptyTrash.
 */
def clearOldCollectionsTrash(days:Int): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).clearOldCollectionsTrash(days), HandlerDef(this, "api.Collections", "clearOldCollectionsTrash", Seq(classOf[Int]), "DELETE", """""", Routes.prefix + """api/collections/clearOldCollectionsTrash""")
)
}
                          

/**
 * Recorded as PUT on the title segment. The new name is not among the declared parameters, so only
 * coll_id is taken from the path.
 */
def updateCollectionName(coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).updateCollectionName(coll_id), HandlerDef(this, "api.Collections", "updateCollectionName", Seq(classOf[UUID]), "PUT", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/title""")
)
}
                          

/**
 * Has the same shape as updateCollectionName and differs only in the action name and the final
 * segment, description.
 */
def updateCollectionDescription(coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).updateCollectionDescription(coll_id), HandlerDef(this, "api.Collections", "updateCollectionDescription", Seq(classOf[UUID]), "PUT", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/description""")
)
}
                          

/**
 * The comment argument is a multi-line triple-quoted banner, where most routes pass an empty
 * string, and it is carried verbatim in the HandlerDef. The path api/collections is the same one
 * createCollection uses; the two routes differ only in verb, GET here and POST there.
 */
def list(title:Option[String], date:Option[String], limit:Int, exact:Boolean): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).list(title, date, limit, exact), HandlerDef(this, "api.Collections", "list", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Int], classOf[Boolean]), "GET", """ ----------------------------------------------------------------------
 COLLECTIONS ENDPOINT
 ----------------------------------------------------------------------""", Routes.prefix + """api/collections""")
)
}
                          

/**
 * ignoreNotFound is a String, not a Boolean. Unlike in removeDataset, it has no placeholder in the
 * path, so only coll_id and sub_coll_id come from path segments.
 */
def removeSubCollection(coll_id:UUID, sub_coll_id:UUID, ignoreNotFound:String): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).removeSubCollection(coll_id, sub_coll_id, ignoreNotFound), HandlerDef(this, "api.Collections", "removeSubCollection", Seq(classOf[UUID], classOf[UUID], classOf[String]), "POST", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/removeSubCollection/$sub_coll_id<[^/]+>""")
)
}
                          

/**
 * Pairs with setRootSpace, which posts to rootFlag while this posts to unsetRootFlag. Both put
 * coll_id first and spaceId second as placeholders.
 */
def unsetRootSpace(coll_id:UUID, spaceId:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).unsetRootSpace(coll_id, spaceId), HandlerDef(this, "api.Collections", "unsetRootSpace", Seq(classOf[UUID], classOf[UUID]), "POST", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/unsetRootFlag/$spaceId<[^/]+>""")
)
}
                          

/**
 * Has three placeholders, and the last is ignoreNotFound, so its string value becomes a path
 * segment. For collection A, dataset D and value true, the path after the prefix is
 * api/collections/A/datasetsRemove/D/true. The comment string points callers to DELETE.
 */
def removeDataset(coll_id:UUID, ds_id:UUID, ignoreNotFound:String): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).removeDataset(coll_id, ds_id, ignoreNotFound), HandlerDef(this, "api.Collections", "removeDataset", Seq(classOf[UUID], classOf[UUID], classOf[String]), "POST", """ deprecrated use DELETE""", Routes.prefix + """api/collections/$coll_id<[^/]+>/datasetsRemove/$ds_id<[^/]+>/$ignoreNotFound<[^/]+>""")
)
}
                          

/**
 * The placeholders use the short names c_id and p_id, the same names as this method's parameters,
 * with the preview id as the final segment.
 */
def attachPreview(c_id:UUID, p_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).attachPreview(c_id, p_id), HandlerDef(this, "api.Collections", "attachPreview", Seq(classOf[UUID], classOf[UUID]), "POST", """""", Routes.prefix + """api/collections/$c_id<[^/]+>/previews/$p_id<[^/]+>""")
)
}
                          

/**
 * A GET with coll_id as its only placeholder. It differs from getChildCollectionIds only in the
 * final segment and the action name.
 */
def getChildCollections(coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).getChildCollections(coll_id), HandlerDef(this, "api.Collections", "getChildCollections", Seq(classOf[UUID]), "GET", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/getChildCollections""")
)
}
                          

/**
 * The fixed segment restore comes before the collectionId placeholder. Most other routes put the
 * id directly after api/collections.
 */
def restoreCollection(collectionId:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).restoreCollection(collectionId), HandlerDef(this, "api.Collections", "restoreCollection", Seq(classOf[UUID]), "PUT", """""", Routes.prefix + """api/collections/restore/$collectionId<[^/]+>""")
)
}
                          

/**
 * Recorded as POST to the remove segment, with a comment string that points to DELETE, as
 * removeDataset's does.
 */
def removeCollection(coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).removeCollection(coll_id), HandlerDef(this, "api.Collections", "removeCollection", Seq(classOf[UUID]), "POST", """ deprecrated use DELETE""", Routes.prefix + """api/collections/$coll_id<[^/]+>/remove""")
)
}
                          

/**
 * Both limit and showAll are declared parameters with no placeholder in the fixed path
 * allCollections.
 */
def getAllCollections(limit:Int, showAll:Boolean): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).getAllCollections(limit, showAll), HandlerDef(this, "api.Collections", "getAllCollections", Seq(classOf[Int], classOf[Boolean]), "GET", """""", Routes.prefix + """api/collections/allCollections""")
)
}
                          

/**
 * Declares no parameters and sits beside getRootCollections; each has its own fixed path segment.
 */
def getTopLevelCollections(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).getTopLevelCollections(), HandlerDef(this, "api.Collections", "getTopLevelCollections", Seq(), "GET", """""", Routes.prefix + """api/collections/topLevelCollections""")
)
}
                          

/**
 * Takes the same four parameters in the same order as list. Only the action name and the canEdit
 * segment differ.
 */
def listCanEdit(title:Option[String], date:Option[String], limit:Int, exact:Boolean): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).listCanEdit(title, date, limit, exact), HandlerDef(this, "api.Collections", "listCanEdit", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Int], classOf[Boolean]), "GET", """""", Routes.prefix + """api/collections/canEdit""")
)
}
                          

/**
 * The path is api/collections followed by one placeholder segment. For id A the path after the
 * prefix is api/collections/A.
 */
def getCollection(coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).getCollection(coll_id), HandlerDef(this, "api.Collections", "getCollection", Seq(classOf[UUID]), "GET", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>""")
)
}
                          

/**
 * Recorded as POST to rootFlag with coll_id and spaceId as the two placeholders. unsetRootSpace
 * mirrors it on unsetRootFlag.
 */
def setRootSpace(coll_id:UUID, spaceId:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).setRootSpace(coll_id, spaceId), HandlerDef(this, "api.Collections", "setRootSpace", Seq(classOf[UUID], classOf[UUID]), "POST", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/rootFlag/$spaceId<[^/]+>""")
)
}
                          

/**
 * compression is an Int with no path segment. Only id fills the placeholder that comes before the
 * fixed download segment.
 */
def download(id:UUID, compression:Int): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).download(id, compression), HandlerDef(this, "api.Collections", "download", Seq(classOf[UUID], classOf[Int]), "GET", """""", Routes.prefix + """api/collections/$id<[^/]+>/download""")
)
}
                          

/**
 * Declares no parameters and has a single fixed segment, rootCollections, after api/collections.
 */
def getRootCollections(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).getRootCollections(), HandlerDef(this, "api.Collections", "getRootCollections", Seq(), "GET", """""", Routes.prefix + """api/collections/rootCollections""")
)
}
                          

/**
 * A POST whose final segment is the ds_id placeholder under datasets. removeDataset uses
 * datasetsRemove and adds an ignoreNotFound segment.
 */
def attachDataset(coll_id:UUID, ds_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).attachDataset(coll_id, ds_id), HandlerDef(this, "api.Collections", "attachDataset", Seq(classOf[UUID], classOf[UUID]), "POST", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/datasets/$ds_id<[^/]+>""")
)
}
                          

/**
 * Has the same four filter parameters as listPossibleParents but is keyed by a dataset. ds_id is
 * the only placeholder, and title, date, limit and exact stay outside the path.
 */
def addDatasetToCollectionOptions(ds_id:UUID, title:Option[String], date:Option[String], limit:Int, exact:Boolean): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).addDatasetToCollectionOptions(ds_id, title, date, limit, exact), HandlerDef(this, "api.Collections", "addDatasetToCollectionOptions", Seq(classOf[UUID], classOf[Option[String]], classOf[Option[String]], classOf[Int], classOf[Boolean]), "GET", """""", Routes.prefix + """api/collections/datasetPossibleParents/$ds_id<[^/]+>""")
)
}
                          

/**
 * The counterpart of getChildCollectionIds, with getParentCollectionIds as the final fixed segment
 * after coll_id.
 */
def getParentCollectionIds(coll_id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).getParentCollectionIds(coll_id), HandlerDef(this, "api.Collections", "getParentCollectionIds", Seq(classOf[UUID]), "GET", """""", Routes.prefix + """api/collections/$coll_id<[^/]+>/getParentCollectionIds""")
)
}
                          

/**
 * A DELETE with no parameters. The fixed path emptyTrash sits directly under api/collections.
 */
def emptyTrash(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).emptyTrash(), HandlerDef(this, "api.Collections", "emptyTrash", Seq(), "DELETE", """""", Routes.prefix + """api/collections/emptyTrash""")
)
}
                          

/**
 * Shares its shape with follow: a POST to api/collections/$id followed by one fixed segment, with
 * id as the only parameter.
 */
def unfollow(id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).unfollow(id), HandlerDef(this, "api.Collections", "unfollow", Seq(classOf[UUID]), "POST", """""", Routes.prefix + """api/collections/$id<[^/]+>/unfollow""")
)
}
                          

/**
 * Differs from unfollow only in the action name and the final segment, follow.
 */
def follow(id:UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[api.Collections]).follow(id), HandlerDef(this, "api.Collections", "follow", Seq(classOf[UUID]), "POST", """""", Routes.prefix + """api/collections/$id<[^/]+>/follow""")
)
}
                          

}
