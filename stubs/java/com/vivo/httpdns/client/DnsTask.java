// Stands in for the vendor HTTP-DNS SDK's named task: run() calls execute(), which calls runTask(); subclasses override either.
package com.vivo.httpdns.client;

public class DnsTask implements Runnable {
    private final String name;

    public DnsTask(String name, Object... args) {
        this.name = String.format(name, args);
    }

    // the worker thread carries the task's name while it runs
    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }

    public void execute() {
        runTask();
    }

    public void runTask() {
    }
}
