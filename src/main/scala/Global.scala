import play.api.{ Application, GlobalSettings }
import services.Store

/** Opens the store, making its schema when missing, while the app runs. */
object Global extends GlobalSettings {
  override def onStart(app: Application) = Store.start(app.configuration.getString("db.default.url").get)

  override def onStop(app: Application) = Store.stop()
}
