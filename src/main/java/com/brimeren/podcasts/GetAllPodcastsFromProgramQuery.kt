/*
 * Builds the GraphQL query GetAllPodcastsFromProgram for one url, and turns its JSON response into
 * typed Kotlin objects. Outgoing, composeRequestBody joins QUERY_DOCUMENT with the variables
 * object, which holds only url. Incoming, every parse overload ends in
 * SimpleOperationResponseParser, which reads the data through responseFieldMapper, Data.invoke and
 * then each nested invoke, in the order Data, AllPodcastsFromProgram, Response, Transmisione,
 * Audio. Each model class pairs invoke with marshaller, and both walk the same RESPONSE_FIELDS
 * array by index. If a field is added or reordered, change the query text, the array, invoke and
 * marshaller together.
 */
package com.brimeren.podcasts

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The Kotlin-generated equals and hashCode use only the constructor property url, so two queries
 * for the same url compare equal.
 */
data class GetAllPodcastsFromProgramQuery(
  val url: String
) : Query<GetAllPodcastsFromProgramQuery.Data, GetAllPodcastsFromProgramQuery.Data, Operation.Variables> {

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The map key "url" must match the variableName in Data.RESPONSE_FIELDS and the $url in
    // QUERY_DOCUMENT, or the argument cannot be resolved.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["url"] = this@GetAllPodcastsFromProgramQuery.url
      return result
    }

    // Writes url as a string under the same name valueMap uses, so the JSON variables block and
    // the map agree.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("url", this@GetAllPodcastsFromProgramQuery.url)
      }
    }
  }

  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    // This mapper is the entry point SimpleOperationResponseParser uses to build Data from the
    // response's data object.
    return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
  }

  /**
   * Data is both the raw and the exposed type, so it is returned unchanged and a null stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * This is the one parse overload that does real work; the other three feed into it. Malformed
   * input raises IOException from the underlying read.
   */
  @Throws(IOException::class)
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): com.apollographql.apollo.api.Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): com.apollographql.apollo.api.Response<Data> {
    // Copies the bytes into a fresh okio Buffer so the ByteString input takes the BufferedSource
    // path.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  /**
   * Fills in ScalarTypeAdapters.DEFAULT, which only handles the built-in scalars; all fields in
   * this query are strings.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): com.apollographql.apollo.api.Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): com.apollographql.apollo.api.Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // Passes autoPersistQueries = false and withQueryDocument = true, so the body carries the full
    // query text, not just the operation id.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * With autoPersistQueries true and withQueryDocument false, the body would depend on the server
   * already knowing OPERATION_ID.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
      operation = this, autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * Root of the response tree. allPodcastsFromProgram is nullable because its field is declared
   * nullable (true) below.
   */
  data class Data(
    val allPodcastsFromProgram: AllPodcastsFromProgram?
  ) : Operation.Data {
    /**
     * A null allPodcastsFromProgram is written as a null object rather than left out.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], allPodcastsFromProgram?.marshaller())
      }
    }

    companion object {
      /**
       * The argument map ties the field's url argument to the operation variable named url. It is
       * resolved against valueMap when the field is read or written.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          "allPodcastsFromProgram",
          "allPodcastsFromProgram",
          mapOf<String, Any>(
            "url" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "url"
            )
          ),
          true,
          null
        )
      )

      /**
       * readObject calls the lambda only when the field holds an object, so a JSON null gives
       * allPodcastsFromProgram = null.
       */
      fun invoke(reader: ResponseReader): Data {
        return Data(
          allPodcastsFromProgram = reader.readObject<AllPodcastsFromProgram>(RESPONSE_FIELDS[0])
          { itemReader -> AllPodcastsFromProgram.invoke(itemReader) }
        )
      }

      /**
       * Gives the same mapping as responseFieldMapper, as a standalone mapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
      }
    }
  }

  /**
   * response, the transmisiones list and each entry of that list may all be null. __typename may
   * not.
   */
  data class AllPodcastsFromProgram(
    val __typename: String = "Episodes",
    val response: Response?,
    val transmisiones: List<Transmisione?>?
  ) {
    /**
     * Field writes follow RESPONSE_FIELDS index order: 0 is __typename, 1 is response, 2 is
     * transmisiones.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AllPodcastsFromProgram.__typename)
        writer.writeObject(RESPONSE_FIELDS[1], this.response?.marshaller())
        // Null entries are passed on as null objects, so list length and positions are kept. For
        // example [a, null] writes two items.
        writer.writeList(RESPONSE_FIELDS[2], this.transmisiones) { list, listItemWriter ->
          if (list != null) {
            for (item in list) {
              listItemWriter.writeObject(item?.marshaller())
            }
          }
        }
      }
    }

    companion object {
      /**
       * The fourth argument is the nullability flag. Here only __typename is false.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("response", "response", null, true, null),
        ResponseField.forList("transmisiones", "transmisiones", null, true, null)
      )

      /**
       * The !! on __typename throws NullPointerException during parsing if the server omits it.
       * Nullable fields take the server's null as it is.
       */
      fun invoke(reader: ResponseReader): AllPodcastsFromProgram {
        return AllPodcastsFromProgram(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          response = reader.readObject<Response>(RESPONSE_FIELDS[1])
          { itemReader -> Response.invoke(itemReader) },
          transmisiones = reader.readList<Transmisione>(RESPONSE_FIELDS[2])
          { itemReader -> itemReader.readObject<Transmisione> { itemReader -> Transmisione.invoke(itemReader) } }
        )
      }

      fun Mapper(): ResponseFieldMapper<AllPodcastsFromProgram> {
        return ResponseFieldMapper { responseReader -> AllPodcastsFromProgram.invoke(responseReader) }
      }
    }
  }

  /**
   * titulo and the audios list are required, but single audios entries may be null.
   */
  data class Transmisione(
    val __typename: String = "Episode",
    val titulo: String,
    val audios: List<Audio?>
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Transmisione.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this.titulo)
        // The list is never null here because audios is non-null, yet the null check inside the
        // lambda is still there.
        writer.writeList(RESPONSE_FIELDS[2], this.audios) { list, listItemWriter ->
          if (list != null) {
            for (item in list) {
              listItemWriter.writeObject(item?.marshaller())
            }
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("titulo", "titulo", null, false, null),
        ResponseField.forList("audios", "audios", null, false, null)
      )

      /**
       * Here both titulo and audios end in !!. A missing required field aborts parsing of the
       * whole response, not just this entry.
       */
      fun invoke(reader: ResponseReader): Transmisione {
        return Transmisione(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          titulo = reader.readString(RESPONSE_FIELDS[1])!!,
          audios = reader.readList<Audio>(RESPONSE_FIELDS[2])
          { itemReader -> itemReader.readObject<Audio> { itemReader -> Audio.invoke(itemReader) } }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Transmisione> {
        return ResponseFieldMapper { responseReader -> Transmisione.invoke(responseReader) }
      }
    }
  }

  /**
   * All six string fields are required. The __typename default only applies when an Audio is built
   * by hand; invoke always reads it from the response.
   */
  data class Audio(
    val __typename: String = "EpisodeAudio",
    val id: String,
    val hash: String,
    val titulo: String,
    val streaming: String,
    val source: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Audio.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this.id)
        writer.writeString(RESPONSE_FIELDS[2], this.hash)
        writer.writeString(RESPONSE_FIELDS[3], this.titulo)
        writer.writeString(RESPONSE_FIELDS[4], this.streaming)
        writer.writeString(RESPONSE_FIELDS[5], this.source)
      }
    }

    companion object {
      /**
       * Indexes 0 to 5 must match the write order in marshaller and the argument order in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forString("hash", "hash", null, false, null),
        ResponseField.forString("titulo", "titulo", null, false, null),
        ResponseField.forString("streaming", "streaming", null, false, null),
        ResponseField.forString("source", "source", null, false, null)
      )

      /**
       * Any one of the six fields being null makes the !! throw, so one bad audio fails the whole
       * parse.
       */
      fun invoke(reader: ResponseReader): Audio {
        return Audio(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readString(RESPONSE_FIELDS[1])!!,
          hash = reader.readString(RESPONSE_FIELDS[2])!!,
          titulo = reader.readString(RESPONSE_FIELDS[3])!!,
          streaming = reader.readString(RESPONSE_FIELDS[4])!!,
          source = reader.readString(RESPONSE_FIELDS[5])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Audio> {
        return ResponseFieldMapper { responseReader -> Audio.invoke(responseReader) }
      }
    }
  }

  /**
   * Holds the message and status strings under allPodcastsFromProgram.response. Both are required
   * once the object is present.
   */
  data class Response(
    val __typename: String = "EpisodesResponse",
    val message: String,
    val status: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Response.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this.message)
        writer.writeString(RESPONSE_FIELDS[2], this.status)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, false, null),
        ResponseField.forString("status", "status", null, false, null)
      )

      /**
       * Reads are matched by the field names in RESPONSE_FIELDS, not by position in the JSON. The
       * array order only has to stay in step with marshaller.
       */
      fun invoke(reader: ResponseReader): Response {
        return Response(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          message = reader.readString(RESPONSE_FIELDS[1])!!,
          status = reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Response> {
        return ResponseFieldMapper { responseReader -> Response.invoke(responseReader) }
      }
    }
  }

  companion object {
    /**
     * A fixed identifier returned by operationId(). It is only sent in a body built with
     * autoPersistQueries set to true.
     */
    const val OPERATION_ID: String = "067f0799e5de11975c5d4ee9a18e657869799991ce6e8b80b2296c2442dea188"

    /**
     * ${'$'} gives a literal dollar sign, since a bare $url would be treated as Kotlin string
     * interpolation. minify squeezes the whitespace out before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query GetAllPodcastsFromProgram(${'$'}url: String!) {\n" +
          "  allPodcastsFromProgram(url: ${'$'}url) {\n" +
          "    __typename\n" +
          "    response {\n" +
          "      __typename\n" +
          "      message\n" +
          "      status\n" +
          "    }\n" +
          "    transmisiones {\n" +
          "      __typename\n" +
          "      titulo\n" +
          "      audios {\n" +
          "        __typename\n" +
          "        id\n" +
          "        hash\n" +
          "        titulo\n" +
          "        streaming\n" +
          "        source\n" +
          "      }\n" +
          "    }\n" +
          "  }\n" +
          "}"
    )

    /**
     * The name must match the operation name in QUERY_DOCUMENT, GetAllPodcastsFromProgram.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "GetAllPodcastsFromProgram"
    }
  }
}
