package app.checks

import ads.config.AppLog2
import app.codec.StringDecoder
import app.codec.StringDecryptor
import java.io.IOException
import kotlin.concurrent.thread

object ProcessRunner {

    class CommandException(message: String) : Exception(message)

    @Throws(IOException::class, CommandException::class)
    fun execute(command: String): String {
        return executeArgs(command.trim().split(Regex("\\s+")).toTypedArray())
    }

    @Throws(IOException::class, CommandException::class)
    fun executeArgs(command: Array<String>): String {
        val process = Runtime.getRuntime().exec(command)
        // standard output is drained at the same time, so a full pipe can't stop the command
        var output = ""
        val outputReader = thread { output = process.inputStream.bufferedReader().readText() }
        val result = process.errorStream.bufferedReader().readText()
        AppLog2.logDebug(
            StringDecoder.decode(byteArrayOf(), 132),
            StringDecoder.decode(byteArrayOf(), 9) +  result
        )
        // Any output on stderr is treated as a failed command
        if (result.isNotEmpty()) {
            throw CommandException(result)
        }
        outputReader.join()
        AppLog2.logDebugTraced(
            StringDecryptor.decode(byteArrayOf(), 238),
            StringDecoder.decode(byteArrayOf(), 121) +  output
        )
        return output
    }
}
