package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Shared constants of the protobuf code. */
public final class ProtoInternal {
   public static final Charset CHARSET = StandardCharsets.UTF_8;
}
