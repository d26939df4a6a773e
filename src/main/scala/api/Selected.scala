/*
 * Keeps each caller's chosen dataset ids as one "selection" document keyed by user name, and runs
 * bulk tagging, zipping and deleting over them. Every change to the selection rewrites the whole
 * list.
 */
package api

import models.UUID
import play.api.libs.json.Json
import play.api.mvc.{ Action, Controller, Result }
import services.Store

/** Each caller's selection of datasets, kept in the store as a document of its own. */
class Selected extends Controller {

  private def selection(user: String) = Store.get[List[UUID]]("selection", user).getOrElse(Nil)

  private def select(user: String, ids: List[UUID]) = { Store.put("selection", user, ids); success }

  /**
   * Ids whose dataset is no longer stored are dropped.
   */
  private def datasets(user: String) = selection(user).flatMap(Store.dataset)

  private def withDataset(block: (String, UUID) => Result) = withJson((user, json) => required[UUID](json, "dataset")(block(user, _)))

  def add() = withDataset { (user, id) =>
    // Only stored datasets are added, each one once; remove does no such check.
    Store.dataset(id).fold(notFound("No dataset " + id))(_ => select(user, (selection(user) :+ id).distinct))
  }

  def remove() = withDataset((user, id) => select(user, selection(user).filterNot(_ == id)))

  def get() = Action { request => Ok(Json.toJson(datasets(caller(request)))) }

  def clearAll() = Action { request => select(caller(request), Nil) }

  def tagAll(tags: List[String]) = Action { request =>
    if (tags.isEmpty) badRequest("No tag given")
    else {
      for (dataset <- datasets(caller(request))) Store.put(dataset.copy(tags = (dataset.tags ++ tags).distinct))
      success
    }
  }

  def deleteAll() = Action { request =>
    val ids = selection(caller(request))
    for (id <- ids) {
      Store.delete("dataset", id)
      Store.deleteFiles(id)
    }
    // After the datasets and their files are deleted, their ids are stripped from every collection
    // that holds them, and then the selection is emptied.
    for (c <- Store.collections if c.datasets.exists(ids.contains)) Store.put(c.copy(datasets = c.datasets.filterNot(ids.contains)))
    select(caller(request), Nil)
  }

  def downloadAll() = Action { request => zip("selected", datasets(caller(request)).flatMap(entries(_, "")), -1) }
}
