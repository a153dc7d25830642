package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes the provider's values through AuthConfiguration, each passed through the matching
 * JsonRpcApi field's of(). Values are read from the provider on every call.
 */
public final class ApiConfigurationAdapter implements AuthConfiguration {
   public final ApiConfigurationProvider provider;

   public ApiConfigurationAdapter(ApiConfigurationProvider provider) {
      this.provider = provider;
   }

   @Override
   @NotNull
   public String getClientId() {
      return JsonRpcApi.clientId.of(this.provider.getClientId());
   }

   @Override
   @NotNull
   public String getToken() {
      return JsonRpcApi.token.of(this.provider.getToken());
   }

   @Override
   @NotNull
   public String getVersionName() {
      return JsonRpcApi.versionName.of(this.provider.getVersionName());
   }

   @Override
   @NotNull
   public String getBaseUrl() {
      return JsonRpcApi.baseUrl.of(this.provider.getBaseUrl());
   }

   @Override
   @NotNull
   public String getClientSecret() {
      return JsonRpcApi.clientSecret.of(this.provider.getClientSecret());
   }

   @Override
   @NotNull
   public String getDeviceUuid() {
      // Uses the provider's string form of the device UUID.
      return JsonRpcApi.deviceUuid.of(this.provider.getDeviceUuidString());
   }
}
