/*
 * Measures the round-trip time to the host of each URL in a list by running the system ping binary
 * once per URL on a thread pool, then reports every result to a listener. pingAll wraps each URL
 * in a PingTask, submits all of them to a pool sized to the list, and then blocks on the futures
 * in submission order, so callbacks arrive in list order on the calling thread. PingTask.call
 * extracts the host and calls pingHost. Any failure becomes a PingResult carrying an error
 * message.
 */
package com.valtavo.lib.util;

import android.os.Build;

import com.valtavo.lib.feature.naviagation.ProcessWaiter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingHelper {

    public interface ServerPingListener {
    }

    public interface PingListener {
        void onPingSuccess(long pingMillis, String url);
        void onPingError(String url, String exceptionMessage);
    }

    public static class PingResult {
        public final String url;
        public final long pingMillis;
        public final String error;

        public PingResult(String url, String error, long pingMillis) {
            this.url = url;
            this.pingMillis = pingMillis;
            this.error = error;
        }
    }

    public static class PingTask implements Callable<PingResult> {
        public String url;
        /**
         * Runs "ping -c 2 host" and waits for it to exit. It then reads all of standard output and
         * returns the average round-trip time, rounded to whole milliseconds. A nonzero exit or
         * unparseable output throws IOException. If the wait reports no result, it throws
         * TimeoutException.
         */
        public static long pingHost(final String host) throws IOException, InterruptedException, TimeoutException {
            final String cmd = "/system/bin/ping";
            final String args = "-c";
            final String count = "2";
            final ProcessBuilder processBuilder = new ProcessBuilder(cmd, args, count, host);
            final Process process = processBuilder.start();

            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final StringBuilder outputStr = new StringBuilder();
            String line;
            boolean waitForRes = false;

            // On API 26 and later, the boolean returned by ProcessWaiter.waitFor alone decides
            // whether the output is read.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26
                waitForRes = ProcessWaiter
                        .waitFor(process);
            } else {
                // Wait for the process to finish with a timeout of 2500 milliseconds.
                long startTime = System.currentTimeMillis();
                long timeout = 2500;

                // Polls the exit code every 50 ms for at most 2500 ms. exitValue throws
                // IllegalThreadStateException while the process is still running.
                while (System.currentTimeMillis() - startTime < timeout && !waitForRes) {
                    try {
                        int result;
                        try {
                            result = process.exitValue();
                        } catch (IllegalThreadStateException notExited) {
                            Thread.sleep(50);
                            continue;
                        }
                        if (result == 0) {
                            waitForRes = true;
                        } else {
                            process.destroy();
                            throw new IOException("Ping exited with code " + result);
                        }
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored before the unchecked exception is thrown,
                        // so callers further up can still see the interruption.
                        Thread.currentThread().interrupt(); // Restore interrupted status
                        process.destroy();
                        throw new RuntimeException("Thread was interrupted", e);
                    }
                }
            }

            if (!waitForRes) {
                process.destroy();
                throw new TimeoutException("Ping timed out");
            }

            while ((line = bufferedReader.readLine()) != null) {
                outputStr.append(line).append("\n");
            }

            process.destroy();

            String output = outputStr.toString();

            // Regular expression pattern to match the round-trip average ping time
            String pattern = ".*rtt min/avg/max/mdev = (\\d+\\.\\d+)/(\\d+\\.\\d+)/(\\d+\\.\\d+)/(\\d+\\.\\d+) ms";
            Pattern regex = Pattern.compile(pattern);
            Matcher matcher = regex.matcher(output);

            // The regex accepts only non-negative decimals, so a parsed value never rounds to -1.
            // That makes -1 safe to use as a marker for "no match".
            long averageTime = -1; // Default value when parsing fails

            // Attempt to parse the output
            if (matcher.find()) {
                String averageString = matcher.group(2);
                averageTime = Math.round(Double.parseDouble(averageString));
            }

            if (averageTime == -1) {
                throw new IOException("Failed to parse ping time");
            }

            return averageTime;
        }

        /**
         * Every exception is caught here, including a malformed URL, a timeout and interruption,
         * and each becomes a result with its message and 999 ms. On success, error is null.
         */
        @Override
        public final PingResult call() {
            final String url = this.url;
            String host;
            long pingMillis;
            try {
                host = new URL(url).getHost();
                pingMillis = pingHost(host);
                return new PingResult(url, null, pingMillis);
            } catch (Exception e) {
                return new PingResult(url, e.getMessage(), 999);
            }
        }
    }

    public static void pingAll(List urlArray, PingListener listener) {
        ExecutorService pool = null;
        List<Future<PingResult>> futuresList = new ArrayList<>();

        try {
            // Executors.newFixedThreadPool throws for a size of 0, so an empty list leaves pool
            // null. The loop then has nothing to report and the method returns.
            pool = Executors.newFixedThreadPool(urlArray.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Object url : urlArray) {
            PingTask pingTask = new PingTask();
            pingTask.url = (String) url;
            if(pool != null) {
                futuresList.add(pool.submit(pingTask));
            }else{
                // If no pool could be created, each URL is reported as an error without being
                // pinged.
                listener.onPingError((String) url, "error");
            }
        }

        if(pool != null) {
            // shutdown stops new submissions, but tasks already queued still run to completion.
            pool.shutdown();
        }else{
            return;
        }

        for (Future<PingResult> future : futuresList) {
            try {
                // get blocks until that task finishes, so slow hosts delay the callbacks for later
                // URLs.
                PingResult pingResult = future.get();
                final String url = pingResult.url;
                String errorMessage = pingResult.error;

                // A null error marks a successful ping.
                if (errorMessage == null) {
                    // Ping was successful, notify the listener
                    listener.onPingSuccess(pingResult.pingMillis, url);
                } else {
                    // Ping encountered an error, notify the listener
                    listener.onPingError(url, errorMessage);
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }
}
