/*
 * Dates go to and from JSON in whole seconds, so milliseconds are lost.
 */
import java.util.Date

import play.api.libs.json.{ Format, Reads, Writes }

package object models {

  val DatePattern = "yyyy-MM-dd'T'HH:mm:ss"

  implicit val dateFormat: Format[Date] = Format(Reads.dateReads(DatePattern), Writes.dateWrites(DatePattern))
}
