// Stand-in for the Firebase transport library's work initializer: b the event store, c the scheduler.
package q1

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class i_2(val b: EventStore, val c: WorkScheduler)
