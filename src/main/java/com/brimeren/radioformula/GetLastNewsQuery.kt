/*
 * Fetches up to ten posts tagged "titulares" through Apollo's GraphQL client, each with its id,
 * title, category names, link and featured image. The outer query class hands Apollo the query
 * text, name, id and empty variables, and each parse overload ends in
 * SimpleOperationResponseParser. That parser calls responseFieldMapper, which builds Data; Data
 * reads Posts, each Posts reads Node items, and each Node reads Categories (made of Node1) and
 * FeaturedImage, all through the companion invoke functions. Each marshaller writes the same
 * fields back in the order of its type's RESPONSE_FIELDS array, and no type holds mutable state.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class GetLastNewsQuery : Query<GetLastNewsQuery.Data, GetLastNewsQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this with a reader on the response's data object, and Data.invoke builds the
   * whole tree from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data(responseReader) }

  /**
   * Every other parse overload ends here, so this is the one place where the response bytes reach
   * Apollo's parser.
   */
  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source,
      this, scalarTypeAdapters)

  /**
   * The ByteString is written into a fresh okio Buffer so that it can be read as a BufferedSource
   * by the overload above.
   */
  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  /**
   * With ScalarTypeAdapters.DEFAULT, only the built-in scalar handling applies, which covers every
   * field in this query.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This sends the full query text and does not use automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  public override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Both flags go to the composer unchanged, so the caller decides whether the query text, the
   * persisted-query data or both go into the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is also the wrapped result type, so the parsed data is returned as it is.
   */
  override fun wrapData(data: GetLastNewsQuery.Data?) = data

  /**
   * This is the root of the response; posts is null when the server returns null for that field.
   */
  data class Data(
    @Deprecated(message = "")
    val posts: Posts?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], posts?.marshaller())
      }

    companion object {
      /**
       * These arguments repeat those in QUERY_DOCUMENT: tag "titulares" and first as the string
       * "10", not as an Int.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("posts", "posts", mapOf<String, Any>(
          "where" to mapOf<String, Any>(
            "tag" to "titulares"
          ),
          "first" to "10"
        ), true, null)
      )

      /**
       * readObject gives null for a null posts value; otherwise it passes a nested reader to
       * Posts.invoke.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
        posts = reader.readObject<Posts>(RESPONSE_FIELDS[0]) { reader ->
            Posts(reader)
          }
      )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  data class Posts(
    val __typename: String = "RootQueryToPostConnection",
    /**
     * The nodes of the connection, without the edges
     */
    @Deprecated(message = "")
    val nodes: List<Node?>?
  ) {
    /**
     * A null nodes list goes through writeList as null, and a null item inside the list is written
     * as a null object, so the nullability seen on reading is kept.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter ->
              if (value != null) {
                for (_item in value) {
                  listItemWriter.writeObject(_item?.marshaller())
                }
              }
            }
      }

    companion object {
      /**
       * The reader looks up each entry by its response name, so these names must match the
       * selections in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null)
      )

      /**
       * If __typename is missing or null, the !! throws a NullPointerException and the whole parse
       * fails. Each list item is read as an object, and a null item stays null in the list.
       */
      operator fun invoke(reader: ResponseReader): Posts {
        return Posts(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        nodes = reader.readList<Node>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Node> { reader ->
            Node(reader)
          }
          }
      )
      }

      fun Mapper(): ResponseFieldMapper<Posts> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  /**
   * postId is the only non-null field here besides __typename. A missing title, link, categories
   * or featuredImage becomes null instead.
   */
  data class Node(
    val __typename: String = "Post",
    @Deprecated(message = "Deprecated in favor of the databaseId field")
    val postId: Int,
    @Deprecated(message = "")
    val title: String?,
    /**
     * The category of the post data.
     */
    @Deprecated(message = "")
    val categories: Categories?,
    /**
     * The permalink of the post
     */
    @Deprecated(message = "")
    val link: String?,
    @Deprecated(message = "")
    val featuredImage: FeaturedImage?
  ) {
    /**
     * The writes follow the indices of RESPONSE_FIELDS, 0 to 5, so a field added there needs a
     * matching write here and a matching read in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], postId)
        writer.writeString(RESPONSE_FIELDS[2], title)
        writer.writeObject(RESPONSE_FIELDS[3], categories?.marshaller())
        writer.writeString(RESPONSE_FIELDS[4], link)
        writer.writeObject(RESPONSE_FIELDS[5], featuredImage?.marshaller())
      }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("postId", "postId", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("categories", "categories", null, true, null),
        ResponseField.forString("link", "link", null, true, null),
        ResponseField.forObject("featuredImage", "featuredImage", null, true, null)
      )

      /**
       * Both !! calls throw if the server returns null. For example, a post with "postId": null
       * makes readInt return null, and the !! fails the whole response, not only that post.
       */
      operator fun invoke(reader: ResponseReader): Node {
        return Node(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        postId = reader.readInt(RESPONSE_FIELDS[1])!!,
        title = reader.readString(RESPONSE_FIELDS[2]),
        categories = reader.readObject<Categories>(RESPONSE_FIELDS[3]) { reader ->
            Categories(reader)
          },
        link = reader.readString(RESPONSE_FIELDS[4]),
        featuredImage = reader.readObject<FeaturedImage>(RESPONSE_FIELDS[5]) { reader ->
            FeaturedImage(reader)
          }
      )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  /**
   * This holds the category list for one post. Its items are Node1 values, not Node, because both
   * types answer a nodes selection.
   */
  data class Categories(
    val __typename: String = "PostToCategoryConnection",
    @Deprecated(message = "")
    val nodes: List<Node1?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // This works like Posts.marshaller: a null list is written as null, and null categories in
        // the list are written as null objects.
        writer.writeList(RESPONSE_FIELDS[1], nodes) { value, listItemWriter ->
              if (value != null) {
                for (_item in value) {
                  listItemWriter.writeObject(_item?.marshaller())
                }
              }
            }
      }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null)
      )

      /**
       * A post with no categories can give a null nodes list or an empty one, depending on what
       * the server returns; both are kept as they are.
       */
      operator fun invoke(reader: ResponseReader): Categories {
        return Categories(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        nodes = reader.readList<Node1>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Node1> { reader ->
            Node1(reader)
          }
          }
      )
      }

      fun Mapper(): ResponseFieldMapper<Categories> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  /**
   * Only the category name is read, and it may be null.
   */
  data class Node1(
    val __typename: String = "Category",
    @Deprecated(message = "")
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
      }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null)
      )

      /**
       * Only __typename is required here; name is passed through even when it is null.
       */
      operator fun invoke(reader: ResponseReader): Node1 {
        return Node1(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        name = reader.readString(RESPONSE_FIELDS[1])
      )
      }

      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  /**
   * The image URL is requested at the size given in the query document, and both fields may be
   * null.
   */
  data class FeaturedImage(
    val __typename: String = "MediaItem",
    /**
     * Url of the mediaItem
     */
    @Deprecated(message = "")
    val sourceUrl: String?,
    /**
     * Title of the mediaItem
     */
    @Deprecated(message = "")
    val title: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], sourceUrl)
        writer.writeString(RESPONSE_FIELDS[2], title)
      }

    companion object {
      /**
       * The size argument has to match the one in QUERY_DOCUMENT. The value is still read under
       * the response name sourceUrl, so the argument does not change the key.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("sourceUrl", "sourceUrl", mapOf<String, Any>(
          "size" to "JANNAH_IMAGE_POST"
        ), true, null),
        ResponseField.forString("title", "title", null, true, null)
      )

      /**
       * A missing sourceUrl or title becomes null, and only a missing __typename throws.
       */
      operator fun invoke(reader: ResponseReader): FeaturedImage {
        return FeaturedImage(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        sourceUrl = reader.readString(RESPONSE_FIELDS[1]),
        title = reader.readString(RESPONSE_FIELDS[2])
      )
      }

      fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  companion object {
    /**
     * operationId returns this value, and the request composer uses it when persisted queries are
     * turned on.
     */
    const val OPERATION_ID: String = "ea21c1d9ca1d3acb811b0326385e6b7ee2ebec9c3dcb4d2f992ad3fc3a7254b1"

    /**
     * trimMargin strips each line up to and including the leading |, and minify then shrinks the
     * whitespace. Any selection changed here must also change in the matching RESPONSE_FIELDS
     * array, or that field will read as null or fail the !! checks.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query GetLastNews {
          |  posts(where: {tag: "titulares"}, first: 10) {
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
     * This name must match the operation name inside QUERY_DOCUMENT, which is GetLastNews.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetLastNews"
    }
  }
}
