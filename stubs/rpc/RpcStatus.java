// Stand-in for gRPC's Status: a code name (e.g. "NOT_FOUND"), a description and a cause.
package rpc;

public final class RpcStatus {
    public final String code;
    public final String description;
    public final Throwable cause;

    public RpcStatus(String code, String description, Throwable cause) {
        this.code = code;
        this.description = description;
        this.cause = cause;
    }
}
