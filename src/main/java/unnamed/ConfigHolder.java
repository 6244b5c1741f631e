/*
 * Pairs an AppConfig with a ConfigHelper that each holder builds with argument 3.
 */
package unnamed;

public final class ConfigHolder {
   public final AppConfig config;
   public final ConfigHelper helper;

   public ConfigHolder(AppConfig config) {
      this.config = config;
      this.helper = new ConfigHelper(3);
   }
}
