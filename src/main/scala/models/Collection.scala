/*
 * Gives a collection its stored and JSON shape: links to datasets, parents, children, spaces and
 * previews are id lists, and trash is a flag plus a date.
 */
package models

import java.util.Date

import play.api.libs.json.Json

case class Collection(
  id: UUID,
  name: String,
  description: String,
  created: Date,
  author: String,
  datasets: List[UUID] = Nil,
  childCollectionIds: List[UUID] = Nil,
  parentCollectionIds: List[UUID] = Nil,
  spaces: List[UUID] = Nil,
  rootSpaces: List[UUID] = Nil,
  previews: List[UUID] = Nil,
  followers: List[String] = Nil,
  trash: Boolean = false,
  dateMovedToTrash: Option[Date] = None)

object Collection {
  implicit val format = Json.format[Collection]
}
