/*
 * Runs the client main class in a separate JVM inside a given directory and drives it like a
 * console. send writes command lines to its stdin, and a daemon thread copies its merged stdout
 * and stderr into one buffer that send and all read. Each send appends "tick 0" and waits until
 * the output contains "> tick 0", so the text it returns covers only what the preceding commands
 * printed. The static helpers put files into the directory before a Game is started. close asks
 * the process to quit.
 */
package com.example.japaneseword;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * 测试用：像 README 的启动命令一样，在一个游戏目录里启动替身客户端（中文），
 * 逐行输入命令，读回玩家看到的内容。
 */
final class Game implements AutoCloseable {

    final Path dir;
    private final Process process;
    private final Writer input;
    /**
     * A StringBuffer, because the reader thread appends to it while the test thread reads it; its
     * length marks where each send's output begins.
     */
    private final StringBuffer output = new StringBuffer();

    /** extraClasspath：排在模组前面的资源目录（可覆盖模组资源） */
    Game(Path dir, String... extraClasspath) throws IOException {
        this.dir = dir;
        // Starts from this JVM's own classpath, so the child process sees the same classes.
        String classpath = System.getProperty("java.class.path");
        for (String extra : extraClasspath) {
            // Each extra entry is prepended, so extras a and b give "b:a:cp" and the last one
            // given comes first; the system class loader searches earlier entries first.
            classpath = extra + File.pathSeparator + classpath;
        }
        // Uses the running JVM's java binary and sets the system property lang to zh_cn; stderr is
        // merged so log lines land in the same buffer.
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dlang=zh_cn", "-cp", classpath, "net.minecraft.client.main.Main")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (Reader in = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
                // Reads one char at a time, so a partial line is visible to send's polling
                // straight away; the loop ends at end of stream.
                for (int c; (c = in.read()) != -1; ) output.append((char) c);
            } catch (IOException ignored) {
            }
        });
        // Daemon, so a hung child does not keep the test JVM from exiting.
        reader.setDaemon(true);
        reader.start();
    }

    /** 输入几条命令，等它们执行完（以 "tick 0" 为界），返回这期间打印的内容 */
    String send(String... lines) throws Exception {
        // Remembers the buffer length first, so earlier output, including an older "> tick 0", is
        // not matched.
        int start = output.length();
        for (String line : lines) input.write(line + "\n");
        input.write("tick 0\n");
        input.flush();
        // 30 second limit; a process that has died fails at once instead of waiting out the limit.
        long deadline = System.currentTimeMillis() + 30_000;
        while (output.indexOf("> tick 0", start) < 0) {
            if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                throw new AssertionError("游戏没有回应：\n" + output.substring(start));
            }
            Thread.sleep(5);
        }
        // Searches again from start, so the result ends just before the marker; for send("join")
        // it holds only what join printed.
        return output.substring(start, output.indexOf("> tick 0", start));
    }

    /** 等过弹窗的 1 秒冷却 */
    static void cooldown() throws InterruptedException {
        // 1100 ms is 100 ms beyond the 1 second cooldown, so small timing differences still land
        // past it.
        Thread.sleep(1100);
    }

    String read(String file) throws IOException {
        return Files.readString(dir.resolve(file));
    }

    /** 启动前在目录里放好文件 */
    static void write(Path dir, String file, String content) throws IOException {
        // Creates parent folders, so nested paths such as japanese-word-books/自定义.json work in a
        // fresh temp directory.
        Files.createDirectories(dir.resolve(file).getParent());
        Files.writeString(dir.resolve(file), content);
    }

    /** 难度选“自定义”，自定义词书里只有一个词：桜 */
    static void sakura(Path dir) throws IOException {
        write(dir, "config/japaneseword.json", "{\"difficulty\": \"自定义\"}");
        // The single word has ID 5a6b7c8d and weight 1.0, which PopupTest later looks for in the
        // learning records.
        write(dir, "japanese-word-books/自定义.json", "{\"level\": \"自定义\", \"version\": 3, \"words\": "
                + "[{\"id\": \"5a6b7c8d\", \"japanese\": \"桜\", \"reading\": \"さくら\", \"meaning\": \"樱花\", \"weight\": 1.0}]}");
    }

    /** 到目前为止打印的全部内容（含日志） */
    String all() {
        return output.toString();
    }

    @Override
    public void close() throws Exception {
        // Asks the client to quit first; it is killed only if it has not exited within 10 seconds.
        input.write("quit\n");
        input.flush();
        if (!process.waitFor(10, TimeUnit.SECONDS)) process.destroyForcibly();
    }
}
