// Stands in for the ad SDK's splash manager class: holds the controller the close-button tasks act on.
package app.download;

class SplashManager {

    SplashScreen controller;
}
