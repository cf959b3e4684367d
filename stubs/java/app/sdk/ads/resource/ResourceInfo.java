// Stands in for the ad SDK's resource info class.
package app.sdk.ads.resource;

public class ResourceInfo {
}
