/*
 * Gives each test a fresh application on an in-memory H2 store. The helpers send requests through
 * the routes as a named caller, put collections and datasets straight into Store, and read the
 * answers back.
 */
import java.io.ByteArrayInputStream
import java.sql.DriverManager
import java.util.{ Base64, Date }
import java.util.zip.ZipInputStream

import models.{ Collection, Dataset, UUID }
import org.junit.{ After, Before }
import play.api.Play
import play.api.libs.json.{ JsValue, Json }
import play.api.mvc.Result
import play.api.test.{ FakeApplication, FakeRequest }
import play.api.test.Helpers._
import services.Store

import scala.concurrent.Future

/** Each test runs a fresh application on an empty in-memory store; requests go through unnamed.Routes. */
abstract class ApiTest {
  def settings = Map[String, Any]()

  /**
   * Store and the dataset helper open the same named in-memory database, which H2 shares between
   * connections while one of them stays open.
   */
  lazy val app = FakeApplication(additionalConfiguration = settings + ("db.default.url" -> "jdbc:h2:mem:test"))

  @Before def start() = Play.start(app)

  @After def stop() = Play.stop()

  /**
   * The Basic header carries "user:", which api.caller cuts at the colon.
   */
  def call(verb: String, path: String, body: JsValue = Json.obj(), user: String = "alice") = route(app, FakeRequest(verb, path)
    .withHeaders(AUTHORIZATION -> ("Basic " + Base64.getEncoder.encodeToString((user + ":").getBytes))).withJsonBody(body)).get

  def json(verb: String, path: String, body: JsValue = Json.obj(), user: String = "alice") = contentAsJson(call(verb, path, body, user))

  def post(path: String, body: JsValue = Json.obj(), user: String = "alice") = json(POST, "/api/collections/" + path, body, user)

  /**
   * \\ searches at every depth, so an array of collections yields all of its names in order.
   */
  def strings(answer: JsValue, field: String) = (answer \\ field).map(_.as[String]).toList

  def collection(name: String, created: Int = 0, author: String = "alice") = {
    // created is given in seconds, so listings sort by it.
    val collection = Collection(UUID.generate(), name, "", new Date(created * 1000L), author)
    Store.put(collection)
    collection.id.stringify
  }

  /** A dataset named after its id, with one file, data.txt. */
  def dataset(id: String) = {
    Store.put(Dataset(UUID(id), id, "bob", Nil))
    // ?1 appears twice, so the id fills the first two columns and the content fills the fourth.
    val insert = DriverManager.getConnection("jdbc:h2:mem:test").prepareStatement("INSERT INTO files VALUES (?1, ?1, 'data.txt', ?2)")
    insert.setString(1, id)
    insert.setBytes(2, id.getBytes)
    insert.execute()
    insert.getConnection.close()
  }

  def stored(id: String) = Store.collection(UUID(id)).get

  def zipEntries(result: Future[Result]) = {
    val zip = new ZipInputStream(new ByteArrayInputStream(contentAsBytes(result)))
    Iterator.continually(zip.getNextEntry).takeWhile(_ != null).map(_.getName).toList
  }
}
