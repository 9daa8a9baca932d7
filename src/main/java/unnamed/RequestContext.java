package unnamed;

/** The request context the stream resolvers work in. */
public class RequestContext {
}
