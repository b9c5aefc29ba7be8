/*
 * Defines a GraphQL query with no variables that fetches the program index: a status/message block
 * and a list of categories, each holding a list of programs. The parse overloads hand the response
 * to SimpleOperationResponseParser, which builds Data through responseFieldMapper. Data then reads
 * its single object field and passes a nested reader down to IndexPrograms, which reads Response
 * and each Categoria, and each Categoria reads each Programa. Every nested type pairs a companion
 * invoke, which reads fields by position in its RESPONSE_FIELDS array, with a marshaller that
 * writes the same fields back in the same order. Request bodies are composed from OPERATION_ID,
 * the minified QUERY_DOCUMENT and empty variables.
 */
package com.brimeren.podcasts

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
 * Raw data and wrapped data are both Data, so wrapData passes its argument through unchanged and
 * callers see exactly what the mapper built.
 */
class GetIndexProgramsQuery : Query<GetIndexProgramsQuery.Data, GetIndexProgramsQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The query declares no variables, so every request carries the same empty variable set.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    override fun wrapData(data: Data?): Data? = data

    /**
     * Every other parse overload funnels into this one, so a change to parsing only needs to be
     * made here.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The bytes are copied into a new okio Buffer so they can be read as the BufferedSource the
     * main overload expects.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * Default adapters are enough here because every scalar this query selects is a plain String.
     */
    override fun parse(source: BufferedSource): com.apollographql.apollo.api.Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): com.apollographql.apollo.api.Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Positionally, false is autoPersistQueries and true is withQueryDocument. The body therefore
     * carries the full query text rather than relying on a persisted lookup.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Lets the caller choose both flags, for example to send the operation id without the document
     * when the server keeps persisted queries.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            this, autoPersistQueries, withQueryDocument,
            scalarTypeAdapters
        )
    }

    /**
     * Returns a new anonymous mapper on each call. It builds the result through Data's companion
     * invoke, which reads the whole tree.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data(responseReader)
            }
        }
    }

    /**
     * indexPrograms is null whenever the server sends null for that field, because its
     * ResponseField is declared optional.
     */
    data class Data(val indexPrograms: IndexPrograms?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // When indexPrograms is null, a null object is written for the field instead of a
            // nested marshaller.
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(
                    RESPONSE_FIELDS[0], indexPrograms?.marshaller()
                )
            }
        }

        companion object {
            /**
             * Readers and marshallers address fields only by index into this array, so reordering
             * entries without updating both sides mixes up fields.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forObject("indexPrograms", "indexPrograms", null, true, null)
            )

            /**
             * readObject calls the nested ObjectReader only when the field holds an object, so a
             * null field yields Data(null).
             */
            operator fun invoke(reader: ResponseReader): Data {
                val indexPrograms = reader.readObject(
                    RESPONSE_FIELDS[0],
                    object : ResponseReader.ObjectReader<IndexPrograms> {
                        override fun read(reader: ResponseReader): IndexPrograms {
                            return IndexPrograms(reader)
                        }
                    })
                return Data(indexPrograms)
            }

            /**
             * Does the same work as invoke, wrapped as a ResponseFieldMapper for callers that need
             * a mapper object.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return invoke(responseReader)
                    }

                }
            }
        }
    }

    /**
     * The __typename default applies only to hand-built instances. invoke always passes the value
     * read from the response.
     */
    data class IndexPrograms(
        val __typename: String = "IndexPrograms",
        val response: Response?,
        val categorias: List<Categoria?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(IndexPrograms.Companion.RESPONSE_FIELDS[0], this.__typename)
                writer.writeObject(
                    RESPONSE_FIELDS[1], response?.marshaller()
                )
                // A null list writes no items. A null item is still written as a null object, so
                // list positions are kept.
                writer.writeList(IndexPrograms.Companion.RESPONSE_FIELDS[2], categorias) { list, listItemWriter ->
                    if (list != null) {
                        for (categoria in list) {
                            listItemWriter.writeObject(categoria?.marshaller())
                        }
                    }
                }
            }
        }

        companion object {
            /**
             * __typename is required (false); response and categorias may be null.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("response", "response", null, true, null),
                ResponseField.forList("categorias", "categorias", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): IndexPrograms {
                // The !! throws if __typename is absent, which makes parsing of the whole query
                // fail rather than yield a partial object.
                val __typename =
                    reader.readString(RESPONSE_FIELDS[0])!!

                val response = reader.readObject(
                    RESPONSE_FIELDS[1],
                    object : ResponseReader.ObjectReader<Response> {
                        override fun read(reader: ResponseReader): Response {
                            return Response(reader)
                        }
                    })
                // Each list element is read as a nested object through Categoria's invoke.
                // Elements and the list itself may be null, hence List<Categoria?>?.
                val categorias = reader.readList(
                    RESPONSE_FIELDS[2],
                    object : ResponseReader.ListReader<Categoria> {
                        override fun read(listItemReader: ResponseReader.ListItemReader): Categoria {
                            return listItemReader.readObject(object : ResponseReader.ObjectReader<Categoria> {
                                override fun read(reader: ResponseReader): Categoria {
                                    return Categoria(reader)
                                }
                            })
                        }
                    })
                return IndexPrograms(__typename, response, categorias)
            }

            fun Mapper(): ResponseFieldMapper<IndexPrograms> {
                return object : ResponseFieldMapper<IndexPrograms> {
                    override fun map(responseReader: ResponseReader): IndexPrograms {
                        return invoke(responseReader)
                    }

                }
            }
        }
    }

    /**
     * nombre is required, while programas may be null or contain null entries.
     */
    data class Categoria(
        val __typename: String = "ProgramCategory",
        val nombre: String,
        val programas: List<Programa?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(Categoria.Companion.RESPONSE_FIELDS[0], this.__typename)
                writer.writeString(Categoria.Companion.RESPONSE_FIELDS[1], nombre)
                // Mirrors the categorias writer in IndexPrograms: a null list writes nothing, and
                // null entries are written as null objects.
                writer.writeList(Categoria.Companion.RESPONSE_FIELDS[2], programas) { list, listItemWriter ->
                    if (list != null) {
                        for (programa in list) {
                            listItemWriter.writeObject(programa?.marshaller())
                        }
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("nombre", "nombre", null, false, null),
                ResponseField.forList("programas", "programas", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Categoria {
                // Like every required string in this file, a missing __typename or nombre throws
                // from !! and aborts parsing.
                val __typename =
                    reader.readString(RESPONSE_FIELDS[0])!!
                val nombre =
                    reader.readString(RESPONSE_FIELDS[1])!!
                // Builds each Programa through its own invoke. Null entries are kept in the list
                // as nulls.
                val programas = reader.readList(
                    RESPONSE_FIELDS[2],
                    object : ResponseReader.ListReader<Programa> {
                        override fun read(listItemReader: ResponseReader.ListItemReader): Programa {
                            return listItemReader.readObject(object : ResponseReader.ObjectReader<Programa> {
                                override fun read(reader: ResponseReader): Programa {
                                    return Programa(reader)
                                }
                            })
                        }
                    })
                return Categoria(__typename, nombre, programas)
            }

            fun Mapper(): ResponseFieldMapper<Categoria> {
                return object : ResponseFieldMapper<Categoria> {
                    override fun map(responseReader: ResponseReader): Categoria {
                        return invoke(responseReader)
                    }

                }
            }
        }
    }

    /**
     * All three strings are required. status is carried as text and is not checked against any set
     * of values here.
     */
    data class Response(
        val __typename: String = "IndexProgramsResponse",
        val message: String,
        val status: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(Response.Companion.RESPONSE_FIELDS[0], this.__typename)
                writer.writeString(Response.Companion.RESPONSE_FIELDS[1], this.message)
                writer.writeString(Response.Companion.RESPONSE_FIELDS[2], status)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("message", "message", null, false, null),
                ResponseField.forString("status", "status", null, false, null)
            )

            /**
             * Fields are read in array order, and any one missing of the three throws from !!.
             */
            operator fun invoke(reader: ResponseReader): Response {
                val __typename =
                    reader.readString(RESPONSE_FIELDS[0])!!
                val message =
                    reader.readString(RESPONSE_FIELDS[1])!!
                val status =
                    reader.readString(RESPONSE_FIELDS[2])!!
                return Response(__typename, message, status)
            }

            fun Mapper(): ResponseFieldMapper<Response> {
                return object : ResponseFieldMapper<Response> {
                    override fun map(responseReader: ResponseReader): Response {
                        return invoke(responseReader)
                    }

                }
            }
        }
    }

    /**
     * All six fields are required strings. imagen and urlInterior are stored as given, without any
     * parsing or validation.
     */
    data class Programa(
        val __typename: String = "Program",
        val id: String,
        val titulo: String,
        val conductor: String,
        val imagen: String,
        val urlInterior: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(Programa.Companion.RESPONSE_FIELDS[0], this.__typename)
                writer.writeString(Programa.Companion.RESPONSE_FIELDS[1], id)
                writer.writeString(Programa.Companion.RESPONSE_FIELDS[2], titulo)
                writer.writeString(Programa.Companion.RESPONSE_FIELDS[3], conductor)
                writer.writeString(Programa.Companion.RESPONSE_FIELDS[4], imagen)
                writer.writeString(Programa.Companion.RESPONSE_FIELDS[5], urlInterior)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, false, null),
                ResponseField.forString("titulo", "titulo", null, false, null),
                ResponseField.forString("conductor", "conductor", null, false, null),
                ResponseField.forString("imagen", "imagen", null, false, null),
                ResponseField.forString("urlInterior", "urlInterior", null, false, null)
            )

            /**
             * Each read uses the index matching the declaration order in RESPONSE_FIELDS, from 0
             * for __typename to 5 for urlInterior. Adding a field means updating the array, the
             * reads here, the constructor call and the marshaller together.
             */
            operator fun invoke(reader: ResponseReader): Programa {
                val __typename =
                    reader.readString(RESPONSE_FIELDS[0])!!
                val id =
                    reader.readString(RESPONSE_FIELDS[1])!!
                val titulo =
                    reader.readString(RESPONSE_FIELDS[2])!!
                val conductor =
                    reader.readString(RESPONSE_FIELDS[3])!!
                val imagen =
                    reader.readString(RESPONSE_FIELDS[4])!!
                val urlInterior =
                    reader.readString(RESPONSE_FIELDS[5])!!
                return Programa(
                    __typename,
                    id,
                    titulo,
                    conductor,
                    imagen,
                    urlInterior
                )
            }

            /**
             * Same delegation as the other Mapper functions: it only forwards to invoke.
             */
            fun Mapper(): ResponseFieldMapper<Programa> {
                return object : ResponseFieldMapper<Programa> {
                    override fun map(responseReader: ResponseReader): Programa {
                        return invoke(responseReader)
                    }

                }
            }
        }
    }

    companion object {

        /**
         * Returned by operationId() and passed to OperationRequestBodyComposer with each body. It
         * is a compile-time constant and is not computed from the document at runtime.
         */
        const val OPERATION_ID                                                     =
            "fc4d52ece2c9eeda64fb7fd81a00a3d8e15eeef4651d00f8af2073357e51c7c8"

        /**
         * Minified once, when the companion is initialised. Every selected field name must match
         * the response names in the nested RESPONSE_FIELDS arrays, because the readers look values
         * up by those names.
         */
        val QUERY_DOCUMENT                                                         =
            QueryDocumentMinifier.minify("query GetIndexPrograms {\n" +
                    "  indexPrograms {\n" +
                    "    __typename\n" +
                    "    response {\n" +
                    "      __typename\n" +
                    "      message\n" +
                    "      status\n" +
                    "    }\n" +
                    "    categorias {\n" +
                    "      __typename\n" +
                    "      nombre\n" +
                    "      programas {\n" +
                    "        __typename\n" +
                    "        id\n" +
                    "        titulo\n" +
                    "        conductor\n" +
                    "        imagen\n" +
                    "        urlInterior\n" +
                    "      }\n" +
                    "    }\n" +
                    "  }\n" +
                    "}")

        /**
         * Returned by name(). Its text matches the operation name declared at the top of
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName                                          =
            object : OperationName {
                override fun name(): String {
                    return "GetIndexPrograms"
                }
            }
    }
}
