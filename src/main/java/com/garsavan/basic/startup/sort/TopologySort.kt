package com.garsavan.basic.startup.sort

import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.startup.utils.StartupLogUtils
import java.util.ArrayDeque
import startup.sort.TopologySortInvoker

/**
 * Orders tasks so that each comes after its dependencies: worker-thread tasks first (they start
 * at once and wait on their own), then main-thread tasks, each group in dependency order.
 */
object TopologySort {

    /**
     * @throws IllegalStateException when a dependency is not in [startupList] or the dependencies
     * form a cycle.
     */
    fun sort(startupList: List<AndroidStartup>): List<AndroidStartup> {
        val byClass = LinkedHashMap<Class<out AndroidStartup>, AndroidStartup>()
        startupList.forEach { byClass[it.javaClass] = it }
        val inDegree = HashMap<Class<out AndroidStartup>, Int>()
        val children = HashMap<Class<out AndroidStartup>, MutableList<Class<out AndroidStartup>>>()
        for ((cls, startup) in byClass) {
            val deps = AndroidStartup.provideFor(startup)
            inDegree[cls] = deps.size
            for (dep in deps) {
                check(byClass.containsKey(dep)) { "$dep, a dependency of ${cls.simpleName}, is not in the start-up list." }
                children.getOrPut(dep) { mutableListOf() }.add(cls)
            }
        }
        val queue = ArrayDeque(byClass.keys.filter { inDegree[it] == 0 })
        val main = mutableListOf<AndroidStartup>()
        val worker = mutableListOf<AndroidStartup>()
        while (queue.isNotEmpty()) {
            val cls = queue.poll()!!
            val startup = byClass.getValue(cls)
            if (startup.callCreateOnMainThread()) main.add(startup) else worker.add(startup)
            children[cls]?.forEach { child ->
                val left = inDegree.getValue(child) - 1
                inDegree[child] = left
                if (left == 0) queue.add(child)
            }
        }
        check(main.size + worker.size == byClass.size) { "Start-up tasks have circular dependencies." }
        val result = worker + main
        val text = result.joinToString(" -> ")
        StartupLogUtils.d(TopologySortInvoker(text, 0))
        return result
    }

    @JvmStatic
    fun sortLog(text: String): Any = "TopologySort result: $text"
}
