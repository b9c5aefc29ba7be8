/*
 * Defines an Apollo GraphQL query that fetches the first ten posts, each with its id, title, link,
 * category names and a featured image URL and title. The outer class gives Apollo the operation
 * id, the minified document, empty variables and the name. Every parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper and so builds Data from the root
 * reader. From there each nested companion invoke builds its children: Data to Posts to Node, then
 * Node to Categories and FeaturedImage, and Categories to Node1. Each marshaller walks the same
 * tree in reverse, writing fields by position from its private RESPONSE_FIELDS array.
 */
package com.brimeren.radioformula

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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
 * Data is both the raw and the wrapped result type because wrapData hands back what it receives.
 * Operation.Variables is used directly since the query takes no arguments from the caller.
 */
class GetFutNewsQuery : Query<GetFutNewsQuery.Data, GetFutNewsQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun variables(): Operation.Variables {
    return Operation.EMPTY_VARIABLES
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * The parser calls this once with the reader positioned on the response's data object, and
   * Data's invoke then builds the whole tree from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { Data(it) }
  }

  /**
   * This is an identity mapping, so a response with no data object yields null here rather than an
   * empty Data.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The other three parse overloads all delegate down to this one.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The bytes are written into a fresh okio Buffer so that the BufferedSource path can do the
    // actual parsing.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    // Default adapters are enough, because the selected fields are only strings, an Int, objects
    // and lists, with no custom scalars.
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // The flags request no automatic persisted query and include the full document text. The
    // no-argument overload below uses the same flags with default adapters.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    // The caller chooses both flags here, for example whether to include the document text at all.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters)
  }

  data class Data(
    @Deprecated(message = "") val posts: Posts?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      // When posts is null, a null object is written instead of calling a nested marshaller.
      return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], posts?.marshaller()) }
    }

    companion object {
      /**
       * The first argument mirrors posts(first: 10) in QUERY_DOCUMENT; the value is stored as the
       * string "10". Change both together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forObject("posts", "posts", mapOf<String, Any?>(
          "first" to "10"
          ), true, null))

      operator fun invoke(reader: ResponseReader): Data {
        // The lambda runs only when the JSON holds a posts object, so a null posts field leaves
        // posts null.
        return Data(posts = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
          Posts(reader)
        })
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Connection holding the fetched posts
   */
  data class Posts(
    val __typename: String = "RootQueryToPostConnection",
    @Deprecated(message = "") val nodes: List<Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null nodes list is written as null, and a null item inside the list is written as a
        // null object.
        writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
      }
    }

    companion object {
      /**
       * Order matters: the marshaller and invoke both address these fields by index, so index 0 is
       * always __typename and index 1 is nodes.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("nodes", "nodes", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Posts {
        // __typename is declared non-null, so a response that omits it fails here with a
        // NullPointerException rather than falling back to the default value.
        return Posts(__typename = reader.readString(RESPONSE_FIELDS[0])!!, nodes =
            reader.readList(RESPONSE_FIELDS[1]) { reader: ResponseReader.ListItemReader ->
          (reader.readObject { reader ->
            Node(reader)
          })
        })
      }

      fun Mapper(): ResponseFieldMapper<Posts> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * The featured image for the object
   */
  data class FeaturedImage(
    val __typename: String = "MediaItem",
    @Deprecated(message = "") val sourceUrl: String?,
    @Deprecated(message = "") val title: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], sourceUrl)
        writer.writeString(RESPONSE_FIELDS[2], title)
      }
    }

    companion object {
      /**
       * Index order here must match both the marshaller (0 typename, 1 sourceUrl, 2 title) and
       * invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("sourceUrl", "sourceUrl", mapOf<String, Any?>(
          "size" to "JANNAH_IMAGE_POST"
          ), true, null),
          ResponseField.forString("title", "title", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): FeaturedImage {
        // sourceUrl and title are nullable and pass through as null when absent. Only __typename
        // is forced non-null.
        return FeaturedImage(__typename = reader.readString(RESPONSE_FIELDS[0])!!, sourceUrl =
            reader.readString(RESPONSE_FIELDS[1]), title = reader.readString(RESPONSE_FIELDS[2]))
      }

      fun Mapper(): ResponseFieldMapper<FeaturedImage> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * A post in the fetched list
   */
  data class Node(
    val __typename: String = "Post",
    @Deprecated(message = "Deprecated in favor of the databaseId field") val postId: Int,
    @Deprecated(message = "") val title: String?,
    @Deprecated(message = "") val categories: Categories?,
    @Deprecated(message = "") val link: String?,
    @Deprecated(message = "") val featuredImage: FeaturedImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // postId is a non-null Int, so it is written with no null check, unlike the optional
        // fields around it.
        writer.writeInt(RESPONSE_FIELDS[1], postId)
        writer.writeString(RESPONSE_FIELDS[2], title)
        writer.writeObject(RESPONSE_FIELDS[3], categories?.marshaller())
        writer.writeString(RESPONSE_FIELDS[4], link)
        writer.writeObject(RESPONSE_FIELDS[5], featuredImage?.marshaller())
      }
    }

    companion object {
      /**
       * There are six positions, used by index in both the marshaller and invoke; inserting a
       * field shifts every later index.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("postId", "postId", null, false, null),
          ResponseField.forString("title", "title", null, true, null),
          ResponseField.forObject("categories", "categories", null, true, null),
          ResponseField.forString("link", "link", null, true, null),
          ResponseField.forObject("featuredImage", "featuredImage", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Node {
        // Both __typename and postId use !!, so a post missing either field aborts parsing of the
        // entire response, not just that post.
        return Node(__typename = reader.readString(RESPONSE_FIELDS[0])!!, postId =
            reader.readInt(RESPONSE_FIELDS[1])!!, title =
            reader.readString(RESPONSE_FIELDS[2]), categories = reader.readObject(RESPONSE_FIELDS[3]) { reader ->
          Categories(reader)
        }, link = reader.readString(RESPONSE_FIELDS[4]), featuredImage =
            reader.readObject(RESPONSE_FIELDS[5]) { reader ->
          FeaturedImage(reader)
        })
      }

      fun Mapper(): ResponseFieldMapper<Node> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * The Categories based of the post
   */
  data class Categories(
    val __typename: String = "PostToCategoryConnection",
    @Deprecated(message = "") val nodes: List<Node1?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The list is written the same way as in Posts: a null list stays null, and null category
        // entries stay null.
        writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("nodes", "nodes", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Categories {
        // Each list item is read as an object through Node1's invoke; null entries in the JSON
        // stay null in the resulting list.
        return Categories(__typename = reader.readString(RESPONSE_FIELDS[0])!!, nodes =
            reader.readList(RESPONSE_FIELDS[1]) { reader: ResponseReader.ListItemReader ->
          (reader.readObject { reader ->
            Node1(reader)
          })
        })
      }

      fun Mapper(): ResponseFieldMapper<Categories> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * A category of a post
   */
  data class Node1(
    val __typename: String = "Category",
    @Deprecated(message = "") val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Node1 {
        // name is optional, so a category without a name parses with name set to null.
        return Node1(__typename = reader.readString(RESPONSE_FIELDS[0])!!, name =
            reader.readString(RESPONSE_FIELDS[1]))
      }

      fun Mapper(): ResponseFieldMapper<Node1> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * This is the operation identifier returned by operationId(). It is kept paired with the
     * document text below, so editing the query means regenerating this value.
     */
    const val OPERATION_ID: String =
        "cefd3239111c9c6cc35c2cbdcec2e9ffa6c9c7d4878c9978e5dbbdb7fa8958a1"

    /**
     * trimMargin removes the leading pipes, then the minifier shrinks the whitespace so the
     * request body carries a compact document. The selection set must match the RESPONSE_FIELDS
     * arrays above field for field.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
              """
              |query GetFutNews {
              |  posts(first: 10) {
              |    __typename
              |    nodes {
              |      __typename
              |      postId
              |      title
              |      categories {
              |        __typename
              |        nodes {
              |          __typename
              |          name
              |        }
              |      }
              |      link
              |      featuredImage {
              |        __typename
              |        sourceUrl(size: JANNAH_IMAGE_POST)
              |        title
              |      }
              |    }
              |  }
              |}
              """.trimMargin()
          )

    /**
     * This name matches the one declared in "query GetFutNews" within the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "GetFutNews"
      }
    }
  }
}
