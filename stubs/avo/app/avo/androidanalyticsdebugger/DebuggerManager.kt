// Stand-in for Avo's Android analytics debugger (app.avo.androidanalyticsdebugger), which no Maven
// repository the build uses serves: only the members the app calls. It shows nothing.
package app.avo.androidanalyticsdebugger

import android.content.Context

class DebuggerManager(val context: Context)
