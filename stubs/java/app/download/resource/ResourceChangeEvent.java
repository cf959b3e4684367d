// Stands in for the ad SDK's resource change event class.
package app.download.resource;

public class ResourceChangeEvent {
}
