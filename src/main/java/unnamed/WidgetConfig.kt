/*
 * Holds a widget's fixed settings (type, city and alias, which parts to show, refresh interval,
 * GPS use and theme) and a mutable Builder that makes them. The builder starts from defaults or
 * from an existing config through copyFrom, takes changes through its setters, and build snapshots
 * the current values into a new WidgetConfig.
 */
package unnamed

class WidgetConfig(
    val widgetType: WidgetType,
    val city: String,
    val cityAlias: String,
    val showDate: Boolean,
    val showIcon: Boolean,
    val showTemperature: Boolean,
    val refreshInterval: Int,
    val useGps: Boolean,
    val theme: Int
) {
    /**
     * Only widgetType is required; the rest default to empty strings, false or zero.
     */
    class Builder(
        private var widgetType: WidgetType,
        private var city: String = "",
        private var cityAlias: String = "",
        private var showDate: Boolean = false,
        private var showIcon: Boolean = false,
        private var showTemperature: Boolean = false,
        private var refreshInterval: Int = 0,
        private var useGps: Boolean = false,
        private var theme: Int = 0
    ) {

        /**
         * setCity and setCityAlias return the builder, like copyFrom, so they can be chained.
         */
        fun setCity(city: String) = apply {
            this.city = city
        }

        fun setCityAlias(cityAlias: String) = apply {
            this.cityAlias = cityAlias
        }

        /**
         * This setter and the ones below return Unit, so unlike setCity they can't be chained.
         */
        fun setShowIcon(showIcon: Boolean) {
            this.showIcon = showIcon
        }

        fun setShowDate(showDate: Boolean) {
            this.showDate = showDate
        }

        fun setRefreshInterval(refreshInterval: Int) {
            this.refreshInterval = refreshInterval
        }

        fun setTheme(theme: Int) {
            this.theme = theme
        }

        fun setShowTemperature(showTemperature: Boolean) {
            this.showTemperature = showTemperature
        }

        fun setUseGps(useGps: Boolean) {
            this.useGps = useGps
        }

        /**
         * Copies every setting except widgetType, which stays as the builder was given:
         * Builder(a).copyFrom(configOfTypeB).build() has type a with that config's other values.
         */
        fun copyFrom(config: WidgetConfig) = apply {
            this.city = config.city
            this.cityAlias = config.cityAlias
            this.showDate = config.showDate
            this.showIcon = config.showIcon
            this.showTemperature = config.showTemperature
            this.refreshInterval = config.refreshInterval
            this.useGps = config.useGps
            this.theme = config.theme
        }

        fun build(): WidgetConfig {
            return WidgetConfig(widgetType, city, cityAlias, showDate, showIcon, showTemperature, refreshInterval, useGps, theme)
        }
    }
}
