// Stands in for the ad SDK's player helper class (a splash configuration).
package app.download;

public class PlayerHelper {
}
