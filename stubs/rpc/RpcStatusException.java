// Stand-in for gRPC's StatusException: a checked failure carrying its status.
package rpc;

public class RpcStatusException extends Exception {
    public final RpcStatus status;

    public RpcStatusException(RpcStatus status) {
        super(status.code + ": " + status.description, status.cause);
        this.status = status;
    }
}
