/*
 * Defines a GraphQL query with no variables that fetches categories, minus a fixed exclude list
 * and ordered by term ID, together with up to 10 posts per category and each post's featured
 * image. It turns the JSON reply into nested immutable data classes. All parse overloads end in
 * SimpleOperationResponseParser, which calls responseFieldMapper. From there Data.invoke reads
 * Categories, each Node, its Posts, each Node1 and its FeaturedImage, every step going through a
 * companion invoke. Each class keeps a private RESPONSE_FIELDS array that its invoke and its
 * marshaller both index by position, so the reads, the writes and the array order must stay in
 * step.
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

/**
 * Data is both the parsed type and the wrapped type, because wrapData returns its argument
 * unchanged.
 */
class GetPostCategoryQuery : Query<GetPostCategoryQuery.Data, GetPostCategoryQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID
  override fun queryDocument(): String = QUERY_DOCUMENT
  /**
   * With no variables, every argument is fixed, both in QUERY_DOCUMENT and in the RESPONSE_FIELDS
   * argument maps.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
  override fun name(): OperationName = OPERATION_NAME
 
  /**
   * The parser uses this mapper to build the root object from a ResponseReader; it hands the
   * reader straight to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }
  
  override fun wrapData(data: Data?): Data? = data

  /**
   * Every parse overload reaches this one: the ByteString forms first copy the bytes into an okio
   * Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)
  
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  
  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full query text
   * rather than relying on OPERATION_ID alone.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )
  
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )
  
  /**
   * Lets the caller choose the persisted-query and document flags, unlike the two fixed overloads
   * above.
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
   * The image of a post; __typename defaults to "MediaItem", but invoke always passes the value it
   * reads from the response.
   */
  data class FeaturedImage(
    val __typename: String = "MediaItem",
    @Deprecated("")
    val sourceUrl: String?,
    @Deprecated("")
    val title: String?
  ) {
    // Writes the fields in the same index order that invoke reads them; a null sourceUrl or title
    // is written as null.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], sourceUrl)
      it.writeString(RESPONSE_FIELDS[2], title)
    }

    companion object {
      /**
       * The size argument on sourceUrl mirrors sourceUrl(size: JANNAH_IMAGE_POST) in
       * QUERY_DOCUMENT, and the true flag marks the field as nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("sourceUrl", "sourceUrl", mapOf<String, Any?>(
          "size" to "JANNAH_IMAGE_POST"
        ), true, null),
        ResponseField.forString("title", "title", null, true, null)
      )

      /**
       * The !! on __typename makes a reply without it throw NullPointerException, which matches
       * its non-optional field entry.
       */
      operator fun invoke(reader: ResponseReader): FeaturedImage =
        FeaturedImage(
            /*__typename = */reader.readString(RESPONSE_FIELDS[0])!!,
            /*sourceUrl = */reader.readString(RESPONSE_FIELDS[1]),
            /*title = */reader.readString(RESPONSE_FIELDS[2])
            )

      fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One post; postId is the only non-null value besides __typename.
   */
  data class Node1(
    val __typename: String = "Post",
    @Deprecated("Deprecated in favor of the databaseId field")
    val postId: Int,
    @Deprecated("")
    val date: String?,
    @Deprecated("")
    val title: String?,
    @Deprecated("")
    val featuredImage: FeaturedImage?,
    @Deprecated("")
    val link: String?
  ) {
    /**
     * A missing image gives a null marshaller, so the writer records null for featuredImage
     * instead of skipping the field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], postId)
      it.writeString(RESPONSE_FIELDS[2], date)
      it.writeString(RESPONSE_FIELDS[3], title)
      it.writeObject(RESPONSE_FIELDS[4], featuredImage?.marshaller())
      it.writeString(RESPONSE_FIELDS[5], link)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("postId", "postId", null, false, null),
        ResponseField.forString("date", "date", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("featuredImage", "featuredImage", null, true, null),
        ResponseField.forString("link", "link", null, true, null)
      )

      /**
       * A null postId fails through !!, which aborts the whole parse rather than just this post;
       * featuredImage is read as a nested object through FeaturedImage.invoke.
       */
      operator fun invoke(reader: ResponseReader): Node1 =
        Node1(
            /*__typename = */reader.readString(RESPONSE_FIELDS[0])!!,
            /*postId = */reader.readInt(RESPONSE_FIELDS[1])!!,
            /*date = */reader.readString(RESPONSE_FIELDS[2]),
            /*title = */reader.readString(RESPONSE_FIELDS[3]),
            /*featuredImage = */reader.readObject<FeaturedImage>(RESPONSE_FIELDS[4]) {FeaturedImage.invoke(it)},
            /*link = */reader.readString(RESPONSE_FIELDS[5])
            )

      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The post connection of one category; both the list and each of its entries may be null.
   */
  data class Posts(
    val __typename: String = "CategoryToPostConnection",
    @Deprecated("")
    val nodes: List<Node1?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Each entry is written in order, and a null entry is written as a null object so later
      // entries keep their positions.
      it.writeList(RESPONSE_FIELDS[1], nodes) {value, listItemWriter ->
         value?.forEach { listItemWriter.writeObject(it?.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Posts =
        Posts(
            /*__typename = */reader.readString(RESPONSE_FIELDS[0])!!,
            /*nodes = */reader.readList<GetPostCategoryQuery.Node1>(RESPONSE_FIELDS[1]) {
               // Each list element is read as an object and built by Node1.invoke, so a null
               // element stays null in the resulting list.
               it.readObject<Node1>{Node1.invoke(it)}
            }
        )

      fun Mapper(): ResponseFieldMapper<Posts> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One category; unlike postId, categoryId is nullable here, so a missing value yields null
   * instead of an exception.
   */
  data class Node(
    val __typename: String = "Category",
    @Deprecated("")
    val name: String?,
    @Deprecated("Deprecated in favor of databaseId")
    val categoryId: Int?,
    @Deprecated("")
    val posts: Posts?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
      it.writeInt(RESPONSE_FIELDS[2], categoryId)
      it.writeObject(RESPONSE_FIELDS[3], posts?.marshaller())
    }

    companion object {
      /**
       * The argument "first" to "10" mirrors posts(first: 10) in QUERY_DOCUMENT; it is kept as a
       * string here while the document uses a number.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forInt("categoryId", "categoryId", null, true, null),
        ResponseField.forObject("posts", "posts", mapOf<String, Any?>(
          "first" to "10"
        ), true, null)
      )

      /**
       * posts is read as a nested object through Posts.invoke and is null when the reply omits it.
       */
      operator fun invoke(reader: ResponseReader): Node =
        Node(
            /*__typename = */reader.readString(RESPONSE_FIELDS[0])!!,
            /*name = */reader.readString(RESPONSE_FIELDS[1]),
            /*categoryId = */reader.readInt(RESPONSE_FIELDS[2]),
            /*posts = */reader.readObject<Posts>(RESPONSE_FIELDS[3]) {Posts.invoke(it)}
            )

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The root connection holding the category list; the list and its entries may each be null.
   */
  data class Categories(
    val __typename: String = "RootQueryToCategoryConnection",
    @Deprecated("")
    val nodes: List<Node?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], nodes) {value, listItemWriter ->
         value?.forEach { listItemWriter.writeObject(it?.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("nodes", "nodes", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Categories =
        Categories(
            /*__typename = */reader.readString(RESPONSE_FIELDS[0])!!,
            /*nodes = */reader.readList<GetPostCategoryQuery.Node>(RESPONSE_FIELDS[1]) {
               // Each element becomes a Node through Node.invoke, so every category brings its own
               // nested posts.
               it.readObject<Node>{Node.invoke(it)}
            }
        )

      fun Mapper(): ResponseFieldMapper<Categories> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    @Deprecated("")
    val categories: Categories?
  ): Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], categories?.marshaller())
    }

    companion object {
      /**
       * This argument map mirrors the where clause in QUERY_DOCUMENT; the excluded IDs are strings
       * here but bare numbers in the document text.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("categories", "categories", mapOf<String, Any?>(
          "where" to mapOf<String, Any?>(
              "exclude" to listOf("9", "11", "17", "12", "1", "133", "70641", "168244"),
              "orderby" to "TERM_ID"
            )
        ), true, null)
      )

      /**
       * A reply without categories gives Data(categories = null) instead of failing, since the
       * field is optional.
       */
      operator fun invoke(reader: ResponseReader): Data =
        Data(
            /*categories = */reader.readObject<Categories>(RESPONSE_FIELDS[0]) {Categories.invoke(it)}
            )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId(); composeRequestBody uses it when persisted
     * queries are requested.
     */
    const val OPERATION_ID: String =
        "2a0478e675129273f0fa801bb7f6c7b9c04754dd56573a086958894a0d0a11a2"
    
    /**
     * Minified once, when the companion object is initialised, so every call to queryDocument()
     * returns the same compact string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetPostCategory {\n  categories(where: {exclude: [9, 11, 17, 12, 1, 133, 70641, 168244], orderby: TERM_ID}) {\n    __typename\n    nodes {\n      __typename\n      name\n      categoryId\n      posts(first: 10) {\n        __typename\n        nodes {\n          __typename\n          postId\n          date\n          title\n          featuredImage {\n            __typename\n            sourceUrl(size: JANNAH_IMAGE_POST)\n            title\n          }\n          link\n        }\n      }\n    }\n  }\n}")
    
    /**
     * Must match the name declared in the query text, GetPostCategory, which name() returns.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetPostCategory"
    }
  }
}
