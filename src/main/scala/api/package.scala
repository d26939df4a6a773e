import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.{ ZipEntry, ZipOutputStream }

import models.Dataset
import play.api.http.HeaderNames.CONTENT_DISPOSITION
import play.api.libs.json.{ JsValue, Json, Reads }
import play.api.mvc.{ Action, RequestHeader, Result }
import play.api.mvc.BodyParsers.parse
import play.api.mvc.Results._
import services.Store

import scala.util.Try

/** What the actions share: the caller, JSON bodies and answers, zips. */
package object api {

  /**
   * The sign-in stand-in: the caller is the user named in the request's Basic Authorization header,
   * "anonymous" without one. The password is not checked.
   */
  def caller(request: RequestHeader) = request.headers.get("Authorization").filter(_.startsWith("Basic "))
    .map(header => new String(Base64.getDecoder.decode(header.drop(6)), "UTF-8").takeWhile(_ != ':')).getOrElse("anonymous")

  def success = Ok(Json.obj("status" -> "success"))

  def badRequest(message: String) = BadRequest(Json.obj("message" -> message))

  def notFound(message: String) = NotFound(Json.obj("message" -> message))

  /** An action on a JSON body, given the caller; 400 when the body is not JSON. */
  def withJson(block: (String, JsValue) => Result) = Action(parse.tolerantText) { request =>
    Try(Json.parse(request.body)).toOption.fold(badRequest("The body is not JSON"))(block(caller(request), _))
  }

  def required[T: Reads](json: JsValue, field: String)(block: T => Result) =
    (json \ field).asOpt[T].fold(badRequest("Missing " + field))(block)

  def nonEmpty(json: JsValue, field: String)(block: String => Result) =
    required[String](json, field)(value => if (value.isEmpty) badRequest("Empty " + field) else block(value))

  /** The files of a dataset as zip entries under folder/<dataset>/. */
  def entries(dataset: Dataset, folder: String) =
    Store.files(dataset.id).map { case (filename, content) => (folder + dataset.name + "/" + filename, content) }

  def zip(name: String, entries: Seq[(String, Array[Byte])], compression: Int) = {
    val bytes = new ByteArrayOutputStream
    val out = new ZipOutputStream(bytes)
    out.setLevel(compression)
    for ((path, content) <- entries) {
      out.putNextEntry(new ZipEntry(path))
      out.write(content)
    }
    out.close()
    Ok(bytes.toByteArray).as("application/zip").withHeaders(CONTENT_DISPOSITION -> ("attachment; filename=\"" + name + ".zip\""))
  }
}
