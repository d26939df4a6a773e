package models

import play.api.libs.json.{ Format, JsString, Reads, Writes }

/** The id of a stored object, in its string form. */
case class UUID(stringify: String) {
  override def toString = stringify
}

object UUID {
  def generate() = UUID(java.util.UUID.randomUUID.toString)

  implicit val format: Format[UUID] = Format(Reads.StringReads.map(UUID(_)), Writes((id: UUID) => JsString(id.stringify)))
}
