package com.garsavan.basic.startup

/**
 * Base of every start-up task. A subclass needs a public no-arg constructor, so that the manager
 * can create the dependencies it names.
 */
abstract class AndroidStartup : Startup {

    override fun dependencies(): List<Class<out AndroidStartup?>?>? = null

    override fun toString(): String = javaClass.simpleName

    companion object {
        /** The empty dependency list of a task that names none. */
        @JvmStatic
        fun provideDefault(): MutableList<Class<out AndroidStartup>> = mutableListOf()

        /** The dependency classes of [startup], nulls left out. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun provideFor(startup: AndroidStartup): MutableList<Class<out AndroidStartup>> {
            val list = provideDefault()
            startup.dependencies()?.forEach { if (it != null) list.add(it as Class<out AndroidStartup>) }
            return list
        }
    }
}
