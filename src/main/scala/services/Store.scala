/*
 * Keeps JSON documents keyed by kind and id, along with datasets' files, on one H2 connection that
 * start opens and stop closes. Every statement goes through one synchronized helper, which binds
 * each parameter as a string and closes the statement afterwards. Reads turn the rows into a list
 * right away, and documents parse the json column with the given Reads.
 */
package services

import java.sql.{ Connection, DriverManager, PreparedStatement, ResultSet }

import models.{ Collection, Dataset, UUID }
import play.api.libs.json.{ Json, Reads, Writes }

/** JSON documents by kind and id, and datasets' files, in the H2 database at db.default.url. */
object Store {
  private var connection: Connection = _

  def start(url: String) = synchronized {
    connection = DriverManager.getConnection(url)
    // H2's RUNSCRIPT runs schema.sql from the classpath on every start.
    connection.createStatement.execute("RUNSCRIPT FROM 'classpath:schema.sql'")
  }

  def stop() = synchronized { connection.close() }

  private def statement[T](sql: String, params: Seq[Any])(run: PreparedStatement => T) = synchronized {
    val statement = connection.prepareStatement(sql)
    try {
      // JDBC parameters count from 1, and toString turns a UUID into its stringify form.
      for ((param, i) <- params.zipWithIndex) statement.setString(i + 1, param.toString)
      run(statement)
    } finally statement.close()
  }

  private def query[T](sql: String, params: Any*)(read: ResultSet => T) =
    statement(sql, params) { s =>
      val rows = s.executeQuery()
      // Rows are read into a list before the finally closes the statement.
      Iterator.continually(rows).takeWhile(_.next()).map(read).toList
    }

  private def update(sql: String, params: Any*) = statement(sql, params)(_.executeUpdate())

  private def documents[T: Reads](sql: String, params: Any*) = query(sql, params: _*)(row => Json.parse(row.getString(1)).as[T])

  def get[T: Reads](kind: String, id: Any) = documents[T]("SELECT json FROM documents WHERE kind = ? AND id = ?", kind, id).headOption

  def put[T: Writes](kind: String, id: Any, document: T) =
    // MERGE with KEY (kind, id) inserts a new document or replaces the old one, so put is an
    // upsert.
    update("MERGE INTO documents KEY (kind, id) VALUES (?, ?, ?)", kind, id, Json.stringify(Json.toJson(document)))

  def delete(kind: String, id: Any) = update("DELETE FROM documents WHERE kind = ? AND id = ?", kind, id)

  /** A dataset's files, as (filename, content). */
  def files(datasetId: UUID) =
    query("SELECT filename, content FROM files WHERE dataset_id = ?", datasetId)(row => (row.getString(1), row.getBytes(2)))

  def deleteFiles(datasetId: UUID) = update("DELETE FROM files WHERE dataset_id = ?", datasetId)

  def collection(id: UUID) = get[Collection]("collection", id)

  def collections = documents[Collection]("SELECT json FROM documents WHERE kind = ?", "collection")

  def put(collection: Collection): Unit = put("collection", collection.id, collection)

  def dataset(id: UUID) = get[Dataset]("dataset", id)

  def put(dataset: Dataset): Unit = put("dataset", dataset.id, dataset)
}
