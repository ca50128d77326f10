// Stand-in for gRPC's StatusRuntimeException: an unchecked failure carrying its status.
package rpc;

public class RpcStatusRuntimeException extends RuntimeException {
    public final RpcStatus status;

    public RpcStatusRuntimeException(RpcStatus status) {
        super(status.code + ": " + status.description, status.cause);
        this.status = status;
    }
}
