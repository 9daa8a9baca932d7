/*
 * Yields every element of the holder's items into the enclosing sequence, in order.
 */
package unnamed

suspend inline fun SequenceScope<Any?>.yieldAllLambda(iterator: ItemListHolder) = yieldAll(iterator.items)
