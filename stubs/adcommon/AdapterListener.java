// Stand-in for the SCAR adapter's event listener (the ad SDK's internals are not rebuilt here).
package adcommon;

public interface AdapterListener<T> {
    void handle(T event);
}
