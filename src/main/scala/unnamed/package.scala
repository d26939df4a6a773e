import play.core.Router.HandlerInvokerFactory

/** The Play 2.2 shapes of HandlerDef and HandlerRef that the references call, in Play 2.3. */
package object unnamed {

  object HandlerDef {
    def apply(ref: AnyRef, controller: String, method: String, parameterTypes: Seq[Class[_]], verb: String, comments: String, path: String) =
      play.core.Router.HandlerDef(ref.getClass.getClassLoader, "", controller, method, parameterTypes, verb, comments, path)
  }

  object HandlerRef {
    def apply[T](call: => T, handlerDef: play.core.Router.HandlerDef)(implicit factory: HandlerInvokerFactory[T]) =
      new play.api.mvc.HandlerRef(call, handlerDef)
  }
}
