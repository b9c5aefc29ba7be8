/*
 * Fetches one category's posts from a GraphQL server, twenty at a time, and turns the JSON reply
 * into nested immutable data classes. A query instance holds the category id and an optional page
 * cursor. It exposes them through variables(), both as a map and as a marshaller that
 * composeRequestBody uses to write the request. A reply goes through parse to
 * SimpleOperationResponseParser, which calls responseFieldMapper. From there, each class's invoke
 * reads its fields in the order of its RESPONSE_FIELDS table and builds its children: Data, then
 * Category, Posts, PageInfo and Edge, then Node and FeaturedImage. Each marshaller uses the same
 * table to write the object back out.
 */
package com.brimeren.radioformula

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.brimeren.podcasts.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The query sends cursor as the posts field's after argument, so passing a cursor asks for the
 * posts that follow it. Leaving cursor as Input.absent() leaves the variable out of the request.
 */
data class GetPostsByCategoryQuery(
  val id: String,
  val cursor: Input<String> = Input.absent()
) : Query<GetPostsByCategoryQuery.Data, GetPostsByCategoryQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // id is always in the map. cursor is added only when defined, so an absent cursor leaves the
    // key out, while a defined cursor with a null value maps to null.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["id"] = id
      if (cursor.defined) {
        result["cursor"] = cursor.value
      }
      return result
    }

    // Writes the same variables into the request JSON in the same way as valueMap. id goes through
    // CustomType.ID, so any adapter registered for that scalar converts it.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.ID, id)
        if (cursor.defined) {
          writer.writeString("cursor", cursor.value)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Called by the response parser to build Data from the top-level data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data(responseReader) }

  /**
   * The other three parse overloads end up here. The ByteString forms wrap the bytes in an okio
   * Buffer, and the one-argument forms use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * These two overloads always include the full query text and turn off automatic persisted
   * queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose whether persisted-query data and the query text go into the body.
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

  /**
   * Fixed identifier returned for this operation, used by persisted-query requests.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * The response data needs no wrapping, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the reply. category is null when the server returns null for the category field.
   */
  data class Data(
    @Deprecated(message = "")
    val category: Category?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], category?.marshaller())
    }

    companion object {
      /**
       * The id argument refers to the query variable named id instead of a literal value, so it is
       * resolved from this query's variables. idType is fixed to DATABASE_ID. The true marks the
       * field as nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("category", "category", mapOf(
              "id" to mapOf(
                "kind" to "Variable", 
                "variableName" to "id"
              ),
              "idType" to "DATABASE_ID"
            ), true, null)
      )

      /**
       * readObject returns null for a null category without running the nested Category builder.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
            category = readObject(RESPONSE_FIELDS[0]) { reader ->
              Category(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * __typename defaults to "Category", but invoke always fills it from the reply.
   */
  data class Category(
    val __typename: String = "Category",
    @Deprecated(message = "")
    val posts: Posts?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], posts?.marshaller())
    }

    companion object {
      /**
       * first is fixed at 20, so one request returns at most twenty edges. after points at the
       * cursor variable, which is absent or null for the first page.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("posts", "posts", mapOf(
              "first" to "20",
              "after" to mapOf(
                "kind" to "Variable", 
                "variableName" to "cursor"
              )
            ), true, null)
      )

      /**
       * __typename is declared non-null, so the !! throws a NullPointerException if the reply
       * lacks it. Every class below does the same.
       */
      operator fun invoke(reader: ResponseReader): Category = reader.run {
        Category(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            posts = readObject(RESPONSE_FIELDS[1]) { reader ->
              Posts(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One page of a category's posts: paging state in pageInfo and the posts themselves in edges.
   */
  data class Posts(
    val __typename: String = "CategoryToPostConnection",
    @Deprecated(message = "")
    val pageInfo: PageInfo?,
    @Deprecated(message = "")
    val edges: List<Edge?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], pageInfo?.marshaller())
      // A null edges list is written as null, and each null entry inside the list is written as a
      // null object.
      writer.writeList(RESPONSE_FIELDS[2], edges) { values, listItemWriter ->
            values?.forEach { value ->
              listItemWriter.writeObject(value?.marshaller())
            }
          }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, true, null),
          ResponseField.forList("edges", "edges", null, true, null)
      )

      /**
       * edges is read item by item. A null item in the reply stays a null element, so callers get
       * a List<Edge?> and must skip nulls.
       */
      operator fun invoke(reader: ResponseReader): Posts = reader.run {
        Posts(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            pageInfo = readObject(RESPONSE_FIELDS[1]) { reader ->
              PageInfo(reader)
            },
            edges = readList(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Edge> { reader ->
                Edge(reader)
              }
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Posts> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * When hasNextPage is true, endCursor can be passed back as the query's cursor to request the
   * next twenty posts.
   */
  data class PageInfo(
    val __typename: String = "WPPageInfo",
    @Deprecated(message = "")
    val hasNextPage: Boolean,
    @Deprecated(message = "")
    val hasPreviousPage: Boolean,
    @Deprecated(message = "")
    val endCursor: String?,
    @Deprecated(message = "")
    val startCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
      writer.writeBoolean(RESPONSE_FIELDS[2], hasPreviousPage)
      writer.writeString(RESPONSE_FIELDS[3], endCursor)
      writer.writeString(RESPONSE_FIELDS[4], startCursor)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
          ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, null),
          ResponseField.forString("endCursor", "endCursor", null, true, null),
          ResponseField.forString("startCursor", "startCursor", null, true, null)
      )

      /**
       * The two booleans are non-null fields. A missing value therefore throws through !! instead
       * of quietly becoming false.
       */
      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        PageInfo(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            hasNextPage = readBoolean(RESPONSE_FIELDS[1])!!,
            hasPreviousPage = readBoolean(RESPONSE_FIELDS[2])!!,
            endCursor = readString(RESPONSE_FIELDS[3]),
            startCursor = readString(RESPONSE_FIELDS[4])
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Links one post to its own position in the connection through cursor.
   */
  data class Edge(
    val __typename: String = "CategoryToPostConnectionEdge",
    @Deprecated(message = "")
    val cursor: String?,
    @Deprecated(message = "")
    val node: Node?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], cursor)
      writer.writeObject(RESPONSE_FIELDS[2], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("cursor", "cursor", null, true, null),
          ResponseField.forObject("node", "node", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        Edge(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            cursor = readString(RESPONSE_FIELDS[1]),
            node = readObject(RESPONSE_FIELDS[2]) { reader ->
              Node(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * postId is the only non-null Int here. The other fields may be null.
   */
  data class Node(
    val __typename: String = "Post",
    @Deprecated(message = "")
    val title: String?,
    @Deprecated(message = "Deprecated in favor of the databaseId field")
    val postId: Int,
    @Deprecated(message = "")
    val link: String?,
    @Deprecated(message = "")
    val featuredImage: FeaturedImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeInt(RESPONSE_FIELDS[2], postId)
      writer.writeString(RESPONSE_FIELDS[3], link)
      writer.writeObject(RESPONSE_FIELDS[4], featuredImage?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, true, null),
          ResponseField.forInt("postId", "postId", null, false, null),
          ResponseField.forString("link", "link", null, true, null),
          ResponseField.forObject("featuredImage", "featuredImage", null, true, null)
      )

      /**
       * For example, a post without a featured image gets featuredImage = null, and its title or
       * link may also be null without failing the read.
       */
      operator fun invoke(reader: ResponseReader): Node = reader.run {
        Node(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            title = readString(RESPONSE_FIELDS[1]),
            postId = readInt(RESPONSE_FIELDS[2])!!,
            link = readString(RESPONSE_FIELDS[3]),
            featuredImage = readObject(RESPONSE_FIELDS[4]) { reader ->
              FeaturedImage(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Image attached to a post. Only its URL is requested.
   */
  data class FeaturedImage(
    val __typename: String = "MediaItem",
    @Deprecated(message = "")
    val sourceUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], sourceUrl)
    }

    companion object {
      /**
       * sourceUrl is requested with the size argument JANNAH_IMAGE_POST. That argument is sent to
       * the server along with the field.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("sourceUrl", "sourceUrl", mapOf("size" to "JANNAH_IMAGE_POST"),
          true, null)
      )

      operator fun invoke(reader: ResponseReader): FeaturedImage = reader.run {
        FeaturedImage(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            sourceUrl = readString(RESPONSE_FIELDS[1])
        )
      }

      fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId().
     */
    const val OPERATION_ID: String =
        "586d91892ddd1404dd7d5d2618361c840f714ec5dd663a78d86a29d9406de4ec"

    /**
     * Minified once when the companion initializes. Each ${'$'} yields a literal dollar sign for a
     * GraphQL variable, and trimMargin strips the leading | markers. The field selection must stay
     * in step with the RESPONSE_FIELDS tables above, or the readers will look for fields the
     * server never sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query GetPostsByCategory(${'$'}id: ID!, ${'$'}cursor: String) {
      |  category(id: ${'$'}id, idType: DATABASE_ID) {
      |    __typename
      |    posts(first: 20, after: ${'$'}cursor) {
      |      __typename
      |      pageInfo {
      |        __typename
      |        hasNextPage
      |        hasPreviousPage
      |        endCursor
      |        startCursor
      |      }
      |      edges {
      |        __typename
      |        cursor
      |        node {
      |          __typename
      |          title
      |          postId
      |          link
      |          featuredImage {
      |            __typename
      |            sourceUrl(size: JANNAH_IMAGE_POST)
      |          }
      |        }
      |      }
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Name reported by name(). It matches the operation name inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetPostsByCategory"
    }
  }
}
