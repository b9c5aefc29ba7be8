/*
 * Defines a GraphQL query that asks the server for one page of 20 posts, starting after an
 * optional cursor, and turns the reply into nested immutable data classes. The query text and its
 * variables go into the request body. When the reply arrives, responseFieldMapper hands the data
 * object to Data.invoke, which reads Posts, then PageInfo and each Edge, Node and FeaturedImage in
 * turn. Each nested class has a private RESPONSE_FIELDS array that both its invoke reader and its
 * marshaller writer index by position, so the order of entries must stay the same in all three.
 * The endCursor from one reply can be passed back as the cursor of the next query to read the
 * following page.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * An absent cursor leaves the variable out entirely, so the query runs with no after value and
 * asks for the first page. The query and its nested classes are data classes, so two queries with
 * equal cursors compare equal.
 */
data class GetFutPostsQuery(val cursor: Input<String> = Input.absent()) : Query<GetFutPostsQuery.Data,
		GetFutPostsQuery.Data, Operation.Variables> {

	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {

		// Only a defined cursor is added, so the first-page query yields an empty map, while a
		// cursor of "abc" yields {cursor=abc}.
		override fun valueMap(): Map<String, Any?> {
			val result = mutableMapOf<String, Any?>()
			if (this@GetFutPostsQuery.cursor.defined) {
				result["cursor"] = this@GetFutPostsQuery.cursor.value
			}
			return result
		}

		override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {

			// Writes the variables into the request JSON by the same rule as valueMap, so the two
			// must be changed together. A cursor that is defined but holds null is still written,
			// as an explicit null.
			override fun marshal(writer: InputFieldWriter) {
				if (this@GetFutPostsQuery.cursor.defined) {
					writer.writeString("cursor", this@GetFutPostsQuery.cursor.value)
				}
			}
		}
	}

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * This is the entry point for decoding the reply's data object; every nested class is reached
	 * from Data.invoke.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

	/**
	 * The parser reads the response envelope and uses responseFieldMapper for the data part,
	 * giving a Response that carries the Data.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(
			source,
			this,
			scalarTypeAdapters
	)

	/**
	 * Wraps the bytes in an okio Buffer so that byte input takes the same parsing path as a
	 * stream.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	/**
	 * The default adapters are enough because every field this query reads is a built-in String,
	 * Boolean or Int.
	 */
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * With these flags the full query text is sent each time and no persisted-query id is relied
	 * on.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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
	 * Lets the caller choose persisted-query mode, where OPERATION_ID can stand in for the query
	 * text.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
			scalarTypeAdapters)

	override fun operationId(): String = OPERATION_ID

	/**
	 * Data is both the raw and the exposed result type here, so it passes through unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	data class PageInfo(
		val __typename: String = "WPPageInfo",
		@Deprecated("")
		val hasNextPage: Boolean,
		@Deprecated("")
		val hasPreviousPage: Boolean,
		@Deprecated("")
		val endCursor: String?,
		@Deprecated("")
		val startCursor: String?
	) {

		/**
		 * Writes the fields back in response form through the same RESPONSE_FIELDS entries that
		 * invoke reads, so indexes must line up.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeBoolean(RESPONSE_FIELDS[1], this@PageInfo.hasNextPage)
			writer.writeBoolean(RESPONSE_FIELDS[2], this@PageInfo.hasPreviousPage)
			writer.writeString(RESPONSE_FIELDS[3], this@PageInfo.endCursor)
			writer.writeString(RESPONSE_FIELDS[4], this@PageInfo.startCursor)
		}

		companion object {

			/**
			 * The fourth argument marks a field as optional. Only the two cursors may be null; the
			 * typename and both flags must be present.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
				ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, null),
				ResponseField.forString("endCursor", "endCursor", null, true, null),
				ResponseField.forString("startCursor", "startCursor", null, true, null)
			)

			/**
			 * The !! calls throw if a required field is missing or null, so a reply that breaks
			 * the schema fails here rather than yielding a half-built object.
			 */
			fun invoke(reader: ResponseReader): PageInfo = PageInfo(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!,
				hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[2])!!,
				endCursor = reader.readString(RESPONSE_FIELDS[3]),
				startCursor = reader.readString(RESPONSE_FIELDS[4])
			)

			fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper<PageInfo> { responseReader -> invoke(responseReader) }
		}
	}

	data class FeaturedImage(
		val __typename: String = "MediaItem",
		@Deprecated("")
		val sourceUrl: String?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], this@FeaturedImage.sourceUrl)
		}

		companion object {

			/**
			 * The size argument recorded here must match the one in QUERY_DOCUMENT, because the
			 * field is identified by its name together with its arguments.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString(
						"sourceUrl",
						"sourceUrl",
						mapOf("size" to "JANNAH_IMAGE_POST"),
						true,
						null
				)
			)

			/**
			 * sourceUrl stays null when the server sends none, while __typename is required.
			 */
			fun invoke(reader: ResponseReader): FeaturedImage = FeaturedImage(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				sourceUrl = reader.readString(RESPONSE_FIELDS[1])
			)

			fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper<FeaturedImage> { responseReader -> invoke(responseReader) }
		}
	}

	data class Node(
		val __typename: String = "Post",
		@Deprecated("")
		val title: String?,
		@Deprecated("Deprecated in favor of the databaseId field")
		val postId: Int,
		@Deprecated("")
		val link: String?,
		@Deprecated("")
		val featuredImage: FeaturedImage?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], this@Node.title)
			writer.writeInt(RESPONSE_FIELDS[2], this@Node.postId)
			writer.writeString(RESPONSE_FIELDS[3], this@Node.link)
			writer.writeObject(RESPONSE_FIELDS[4], this@Node.featuredImage?.marshaller())
		}

		companion object {

			/**
			 * postId is the only required field of a post besides its typename; the title, link
			 * and image may be null.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("title", "title", null, true, null),
				ResponseField.forInt("postId", "postId", null, false, null),
				ResponseField.forString("link", "link", null, true, null),
				ResponseField.forObject("featuredImage", "featuredImage", null, true, null)
			)

			/**
			 * A nested reader is handed to FeaturedImage.invoke only for a non-null object; a null
			 * image stays null.
			 */
			fun invoke(reader: ResponseReader): Node = Node(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				title = reader.readString(RESPONSE_FIELDS[1]),
				postId = reader.readInt(RESPONSE_FIELDS[2])!!,
				link = reader.readString(RESPONSE_FIELDS[3]),
				featuredImage = reader.readObject(RESPONSE_FIELDS[4]) { reader2 -> FeaturedImage.invoke(reader2) }
			)

			fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper<Node> { responseReader -> invoke(responseReader) }
		}
	}

	data class Edge(
		val __typename: String = "RootQueryToPostConnectionEdge",
		@Deprecated("")
		val cursor: String?,
		@Deprecated("")
		val node: Node?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], this@Edge.cursor)
			// A null node writes a null object, which mirrors how invoke reads it.
			writer.writeObject(RESPONSE_FIELDS[2], this@Edge.node?.marshaller())
		}

		companion object {

			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("cursor", "cursor", null, true, null),
				ResponseField.forObject("node", "node", null, true, null)
			)

			fun invoke(reader: ResponseReader): Edge = Edge(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				cursor = reader.readString(RESPONSE_FIELDS[1]),
				node = reader.readObject(RESPONSE_FIELDS[2]) { reader2 -> Node.invoke(reader2) }
			)

			fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper<Edge> { responseReader -> invoke(responseReader) }
		}
	}

	data class Posts(
		val __typename: String = "RootQueryToPostConnection",
		@Deprecated("")
		val pageInfo: PageInfo?,
		@Deprecated("")
		val edges: List<Edge?>?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeObject(RESPONSE_FIELDS[1], this@Posts.pageInfo?.marshaller())
			// Each edge is written as one list item, and a null edge becomes a null item, so list
			// positions are kept.
			writer.writeList(RESPONSE_FIELDS[2], this@Posts.edges) { `value`, listItemWriter ->
				`value`?.forEach { listItemWriter.writeObject(it?.marshaller()) }
			}
		}

		companion object {

			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("pageInfo", "pageInfo", null, true, null),
				ResponseField.forList("edges", "edges", null, true, null)
			)

			/**
			 * Both the edges list and its items may be null, so callers must handle a missing list
			 * as well as gaps within it.
			 */
			fun invoke(reader: ResponseReader): Posts = Posts(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				pageInfo = reader.readObject(RESPONSE_FIELDS[1]) { reader2 -> PageInfo.invoke(reader2) },
				edges = reader.readList(RESPONSE_FIELDS[2]) { reader2 ->
					reader2.readObject<Edge> { reader3 -> Edge.invoke(reader3) }}
			)

			fun Mapper(): ResponseFieldMapper<Posts> = ResponseFieldMapper<Posts> { responseReader -> invoke(responseReader) }
		}
	}

	data class Data(
		@Deprecated("")
		val posts: Posts?
	) : Operation.Data {

		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], this@Data.posts?.marshaller())
		}

		companion object {

			/**
			 * These arguments bind first to 20 and after to the runtime variable cursor, so a
			 * cursor of "abc" resolves to after: "abc". They must stay in step with the literal
			 * page size and variable name in QUERY_DOCUMENT.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject(
						"posts",
						"posts",
						mapOf("first" to "20", "after" to mapOf("kind" to "Variable", "variableName" to "cursor")),
						true,
						null
				)
			)

			/**
			 * The posts object is optional, so Data can hold null posts when the server returns
			 * none.
			 */
			fun invoke(reader: ResponseReader): Data = Data(
				posts = reader.readObject(RESPONSE_FIELDS[0]) { reader2 -> Posts.invoke(reader2) }
			)

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader -> invoke(responseReader) }
		}
	}

	companion object {

		/**
		 * Identifies this exact query text for persisted-query requests, so it is only valid while
		 * QUERY_DOCUMENT is unchanged.
		 */
		const val OPERATION_ID = "99511f12b9a5daaba4ac7596c6e5bd9064a3ef890dc7cb2bc94b8bd138c0a75c"

		/**
		 * The dollar signs are escaped for Kotlin, and minify strips the layout whitespace before
		 * sending. The page size of 20 appears here and in Data's RESPONSE_FIELDS.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetFutPosts(\$cursor: String) {\n" +
				"  posts(first: 20, after: \$cursor) {\n" +
				"    __typename\n" +
				"    pageInfo {\n" +
				"      __typename\n" +
				"      hasNextPage\n" +
				"      hasPreviousPage\n" +
				"      endCursor\n" +
				"      startCursor\n" +
				"    }\n" +
				"    edges {\n" +
				"      __typename\n" +
				"      cursor\n" +
				"      node {\n" +
				"        __typename\n" +
				"        title\n" +
				"        postId\n" +
				"        link\n" +
				"        featuredImage {\n" +
				"          __typename\n" +
				"          sourceUrl(size: JANNAH_IMAGE_POST)\n" +
				"        }\n" +
				"      }\n" +
				"    }\n" +
				"  }\n" +
				"}")

		/**
		 * The name returned here matches the operation name declared in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {

			override fun name(): String = "GetFutPosts"
		}
	}
}
