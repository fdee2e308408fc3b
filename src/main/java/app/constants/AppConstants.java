/*
 * Holds one shared ApiClient instance, created once when the interface is first used.
 */
package app.constants;

import network.ApiClient;

public interface AppConstants {

  ApiClient API_CLIENT = new ApiClient(
          20
  );
}
