// Stands in for the ad SDK's load error class.
package app.download;

class LoadError {

    String describe() {
        return "";
    }
}
