package models

import play.api.libs.json.Json

/** A dataset, made by another part of the system. */
case class Dataset(id: UUID, name: String, author: String, tags: List[String])

object Dataset {
  implicit val format = Json.format[Dataset]
}
