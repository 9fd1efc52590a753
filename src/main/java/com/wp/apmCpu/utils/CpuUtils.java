/*
 * Samples CPU metrics from Linux proc and sysfs files for a process and for the whole device.
 * getCpuData is the entry point: it gets a frequency level from per-core current and maximum
 * frequencies, and then either a process-only percentage (Android O and later, using ticks per
 * second from SysConfUtil) or a device usage plus a process-to-device tick ratio (earlier
 * versions). Each sampling method reads its file, sleeps through waitInterval, seeks back to
 * offset 0, reads again and takes the difference. The per-core lists are index-aligned with the
 * core list built from the static directory filter.
 */
package com.wp.apmCpu.utils;

import android.os.Build;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.apmCommon.utils.DecimalUtils;
import com.wp.apmCommon.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * CPU 指数计算工具方法
 */
public class CpuUtils
{

    /**
     * Directory filter passed to listFiles in getCpuCores; it accepts names of the form cpu
     * followed by digits, such as cpu0.
     */
    private static final FileFilter cpuDirFilter;

    static
    {
        MethodTraceHelper.enter(4607062, "com.wp.apmCpu.utils.CpuUtils.<clinit>");
        cpuDirFilter = CpuUtils::isCpuDir;
        MethodTraceHelper.exit(4607062, "com.wp.apmCpu.utils.CpuUtils.<clinit> ()V");
    }

    /**
     * 获取 CPU 各项指标数据的入口函数
     *
     * @param pid      进程 id
     * @param interval 采集间隔
     * @return cpu 进程数据 (0)总 CPU 使用率 (1)进程 CPU 使用率 (2)CPU 频率占比
     */
    public static float[] getCpuData(int pid, int interval)
    {
        MethodTraceHelper.enter(4831757, "com.wp.apmCpu.utils.CpuUtils.getCpuData");
        // The frequency is read before the sleeping calls, so it reflects the state at the start
        // of the call.
        float freqLevel = getCpuFreqLevel();
        float[] cpuData = new float[3];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ticks per second turn the process tick delta into seconds; SysConfUtil always
            // returns a positive value.
            long cpu_clk_tck = SysConfUtil.getScClkTck();
            // Index 0 is the utime plus stime tick delta over one sleep window, or the cumulative
            // total when interval is 0 or less.
            float pCpuTime = getProcessCpuUsage(pid, interval)[0] / cpu_clk_tck;
            // For example, 36 ticks at 100 ticks per second is 0.36 s; over a 1000 ms interval
            // that is 36%.
            // waitInterval sleeps 360 ms for positive intervals outside 100 to 1000 ms.
            float windowMs = (interval > 0 && (interval > 1000 || interval < 100)) ? 360f : interval;
            float pCpuUsage = pCpuTime / (windowMs / 1000f) * 100f;
            // Values at or outside 0 to 100 leave cpuData[1] at 0 rather than being clamped; for
            // example, 150 stays 0.
            if (pCpuUsage > 0 && pCpuUsage < 100) {
                // Rounded half-up to two decimals, so 36.456 becomes 36.46.
                cpuData[1] = new BigDecimal(pCpuUsage)
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .floatValue();
            }
            ApmLogger.info(true, "HadesApm.CpuUtils",
                    "8.0 以上 只采集 pCpuUsage = " + cpuData[1], new Object[0]);
        } else {
            // The device sample and the process sample each sleep their own window one after the
            // other, so this branch takes about two intervals and the two deltas cover different
            // windows.
            float[] cpuParams = getCpuUsageInFixTimeByIdle(interval);
            float pCpuParam = getProcessCpuUsage(pid, interval)[0];
            ApmLogger.info(true, "HadesApm.CpuUtils",
                    "8.0以下 cpuJiffies:" + cpuParams[0] + ", cpuRatio:" + cpuParams[1] + ", proJiffies:" + pCpuParam,
                    new Object[0]);
            float cpuRatio = cpuParams[1];
            //避免分母为0的情况
            float pCpuRatio = (cpuParams[0] == 0.0f) ? 0.0f : (pCpuParam / cpuParams[0]);
            cpuData[0] = cpuRatio;
            cpuData[1] = pCpuRatio;
        }
        // Index 2 is set on both branches; on Android O and later, index 0 stays 0.
        cpuData[2] = freqLevel;
        MethodTraceHelper.exit(4831757, "com.wp.apmCpu.utils.CpuUtils.getCpuData (II)[F");
        return cpuData;
    }

    /**
     * 获取整体 cpu 时间增量与使用率
     * @param interval 采样间隔
     * @return 结果 (0)cpu 变化量 (1)cpu 使用率
     */
    public static float[] getCpuUsageInFixTimeByIdle(int interval)
    {
        MethodTraceHelper.enter(859039818, "com.wp.apmCpu.utils.CpuUtils.getCpuUsageInFixTimeByIdle");
        float[] cpuIdleArray = new float[2];
        RandomAccessFile cpuStatFile = null;
        try
        {
            cpuStatFile = new RandomAccessFile("/proc/stat", "r");
            // 第一次获取数据
            String[] firstSplits = cpuStatFile.readLine().split(" ");
            float firstCpuIdleOff = Float.parseFloat(firstSplits[5]);
            // Busy time is the sum of user, nice, system, iowait, irq and softirq (indices 2, 3,
            // 4, 6, 7, 8); idle is kept apart.
            float firstTotalCpuTime = Float.parseFloat(firstSplits[2]) + Float.parseFloat(firstSplits[3])
                    +
                    Float.parseFloat(firstSplits[4]) + Float.parseFloat(firstSplits[6])
                    +
                    Float.parseFloat(firstSplits[8]) + Float.parseFloat(firstSplits[7]);
            waitInterval(interval);
            // 第二次获取数据
            cpuStatFile.seek(0L);
            String secondLine = cpuStatFile.readLine();
            cpuStatFile.close();
            String[] secondSplits = secondLine.split(" ");
            float firstCpuIdleOn = Float.parseFloat(secondSplits[5]);
            float secondTotalCpuTime = Float.parseFloat(secondSplits[2]) + Float.parseFloat(secondSplits[3])
                    +
                    Float.parseFloat(secondSplits[4]) + Float.parseFloat(secondSplits[6])
                    +
                    Float.parseFloat(secondSplits[8]) + Float.parseFloat(secondSplits[7]);
            // Total elapsed ticks, busy plus idle. For example, busy 1000 to 1300 and idle 5000 to
            // 5700 gives 1000 ticks and a usage of 300 * 100 / 1000 = 30.
            float cpuJiffies = firstCpuIdleOn + secondTotalCpuTime - (firstCpuIdleOff + firstTotalCpuTime);
            //避免出现分母为0的情况
            if (0 != cpuJiffies) {
                // 将变化量转换为百分比
                //CPU使用率 = 非空闲时间增量 / 总时间增量 * 100
                float cpuIdleUsage = (float) DecimalUtils.divide(
                        (secondTotalCpuTime - firstTotalCpuTime) * 100.0, cpuJiffies, 2);
                //防止数据溢出
                if (cpuIdleUsage < 0.0f) {
                    cpuIdleUsage = 0.0f;
                } else if (cpuIdleUsage > 100.0f) {
                    cpuIdleUsage = 100.0f;
                }
                cpuIdleArray[0] = cpuJiffies;
                cpuIdleArray[1] = cpuIdleUsage;
            }
        }
        catch (IOException ex)
        {
            // 读取失败时返回空数据
        } finally
        {
            FileUtils.closeQuietly(cpuStatFile);
            MethodTraceHelper.exit(859039818, "com.wp.apmCpu.utils.CpuUtils.getCpuUsageInFixTimeByIdle (I)[F");
        }
        return cpuIdleArray;

    }

    /**
     * 计算单个进程的 cpu 使用率 / 绝对耗时
     * @param pid 进程 id
     * @param interval 采样时间间隔
     * @return 进程 cpu 耗时
     */
    public static float[] getProcessCpuUsage(int pid, int interval)
    {
        MethodTraceHelper.enter(4620801, "com.wp.apmCpu.utils.CpuUtils.getProcessCpuUsage");
        String procPidStatusPath = "/proc/" + pid + "/stat";
        //从底层获取数据
        float[] cpuNodes = new float[2];
        RandomAccessFile reader = null;
        try
        {
            reader = new RandomAccessFile(procPidStatusPath, "r");
            // 第一次采集数据
            String[] firstSplits = reader.readLine().split(" ");
            float processCpuTimeExact = Float.parseFloat(firstSplits[13]) + Float.parseFloat(firstSplits[14]);
            // No sleep in this case: it returns cumulative ticks and the start time instead of a
            // delta, and records its own trace exit because it returns early.
            if (interval <= 0)
            {
                float[] result = new float[]{processCpuTimeExact, Float.parseFloat(firstSplits[21])};
                MethodTraceHelper.exit(4620801, "com.wp.apmCpu.utils.CpuUtils.getProcessCpuUsage (II)[F");
                return result;
            }
            waitInterval(interval);
            // 第二次采集
            reader.seek(0L);
            String secondLine = reader.readLine();
            reader.close();
            String[] secondSplits = secondLine.split(" ");
            // Only index 0 is filled on the delta path; index 1 stays 0.
            float delCpuTime = Float.parseFloat(secondSplits[13]) + Float.parseFloat(secondSplits[14])
                    - processCpuTimeExact;
            cpuNodes[0] = delCpuTime;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            FileUtils.closeQuietly(reader);
        }
        MethodTraceHelper.exit(4620801, "com.wp.apmCpu.utils.CpuUtils.getProcessCpuUsage (II)[F");
        return cpuNodes;
    }


    /**
     * 获取 CPU 的频率占比
     * @return CPU 频率占比
     */
    public static float getCpuFreqLevel()
    {
        MethodTraceHelper.enter(4798660, "com.wp.apmCpu.utils.CpuUtils.getCpuFreqLevel");
        //Get cores
        List<Integer> cpuCores = getCpuCores();
        //Get cpu current frequency
        List<Integer> cpuCurrentFreq = getCpuCurFreq(cpuCores);
        //Cores weight
        float coresWeight = 1.0f / cpuCurrentFreq.size();
        //Calculate the combined frequency ratio of cpu
        float freqLevel = 0.0f;
        // getCpuCurFreq adds exactly one entry per core or throws, so get(i) lines up with
        // cpuCores.get(i).
        for (int i = 0; i < cpuCores.size(); i++)
        {
            int curFreq = cpuCurrentFreq.get(i);
            int maxFreq = CpuUtils.getCpuMaxFreq(cpuCores.get(i));
            // A core whose maximum reads as 0 adds nothing but still counts in the weight, which
            // lowers the average instead of removing that core.
            if (0 != maxFreq)
            {
                freqLevel += 100.0f * coresWeight * curFreq / maxFreq;
            }
        }
        // The sum is clamped to the 0 to 100 range.
        if (freqLevel > 100f)
        {
            freqLevel = 100f;
        }
        if (freqLevel < 0f)
        {
            freqLevel = 0f;
        }
        MethodTraceHelper.exit(4798660, "com.wp.apmCpu.utils.CpuUtils.getCpuFreqLevel ()F");
        return freqLevel;
    }

    /**
     * 判断文件名是否为 cpu 加数字的形式
     * @param pathName 文件路径名
     * @return 是否为 cpu 文件
     */
    private static boolean isCpuDir(final File pathName)
    {
        MethodTraceHelper.enter(4834928, "com.wp.apmCpu.utils.CpuUtils.lambda$static$0");
        String name = pathName.getName();
        // Every character after the "cpu" prefix must be an ASCII digit, so cpu7 is accepted and
        // cpufreq or cpuidle are rejected.
        if (name.startsWith("cpu"))
        {
            for (int i = 3; i < name.length(); i++)
            {
                if (name.charAt(i) < '0' || name.charAt(i) > '9')
                {
                    MethodTraceHelper.exit(4834928, "com.wp.apmCpu.utils.CpuUtils.lambda$static$0 (Ljava.io.File;)Z");
                    return false;
                }
            }
            MethodTraceHelper.exit(4834928, "com.wp.apmCpu.utils.CpuUtils.lambda$static$0 (Ljava.io.File;)Z");
            return true;
        }
        MethodTraceHelper.exit(4834928, "com.wp.apmCpu.utils.CpuUtils.lambda$static$0 (Ljava.io.File;)Z");
        return false;
    }

    private static List<Integer> getCpuCores()
    {
        MethodTraceHelper.enter(960627562, "com.wp.apmCpu.utils.CpuUtils.getCpuCores");
        List<Integer> cpuCores = new ArrayList<>();
        try
        {
            File path = new File("/sys/devices/system/cpu/");
            // The core order is whatever listFiles returns; the frequency lists follow that order.
            File[] coreFiles = path.listFiles(cpuDirFilter);
            for (File file : coreFiles)
            {
                String fileName = file.getName();
                // Strips the "cpu" prefix, so cpu3 gives core 3.
                Integer core = Integer.parseInt(fileName.substring(3));
                cpuCores.add(core);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        MethodTraceHelper.exit(960627562, "com.wp.apmCpu.utils.CpuUtils.getCpuCores ()Ljava.util.List;");
        return cpuCores;
    }

    /**
     * @param cpuNum 调用系统方法，需要先选择要获取数据的 CPU
     * @return CPU 最大频率
     */
    private static int getCpuMaxFreq(int cpuNum)
    {
        MethodTraceHelper.enter(4775854, "com.wp.apmCpu.utils.CpuUtils.getCpuMaxFreq");
        int result = 0;
        try
        {
            String cpuInfoMaxFreqPath = "/sys/devices/system/cpu/cpu" + cpuNum + "/cpufreq/cpuinfo_max_freq";
            File cpuInfoMaxFreqFile = new File(cpuInfoMaxFreqPath);
            // A missing file leaves the result at 0.
            if (cpuInfoMaxFreqFile.exists())
            {
                byte[] buffer = new byte[128];
                FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                try
                {
                    stream.read(buffer);
                    int endIndex = 0;
                    //Trim the first number out,which should be most of time.
                    while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9' && endIndex < buffer.length)
                        endIndex++;
                    String digits = new String(buffer, 0, endIndex);
                    // An empty digit run throws NumberFormatException, which leaves the result at
                    // 0.
                    Integer freqBound = Integer.parseInt(digits);
                    //检查解析是否有误
                    if (freqBound > 0)
                    {
                        result = freqBound;
                    }
                }
                catch (NumberFormatException e)
                {
                    // 内容无法解析时按 0 处理
                }
                catch (Throwable e)
                {
                    stream.close();
                    MethodTraceHelper.exit(4775854, "com.wp.apmCpu.utils.CpuUtils.getCpuMaxFreq (I)I");
                    throw e;
                }
                stream.close();
            }
        }
        catch (IOException e)
        {
            // 读取失败时返回 0
        }
        MethodTraceHelper.exit(4775854, "com.wp.apmCpu.utils.CpuUtils.getCpuMaxFreq (I)I");
        return result;
    }

    private static List<Integer> getCpuCurFreq(List<Integer> cpuCores)
    {
        MethodTraceHelper.enter(4455992, "com.wp.apmCpu.utils.CpuUtils.getCpuCurFreq");
        List<Integer> cpuFreqs = new ArrayList<>();
        Integer freq;
        for (int i = 0; i < cpuCores.size(); i++)
        {
            FileReader freqReader = null;
            try
            {
                // scaling_cur_freq holds the current frequency in kHz, the same unit as
                // cpuinfo_max_freq, so their ratio has no units.
                freqReader = new FileReader("/sys/devices/system/cpu/cpu" + cpuCores.get(i) + "/cpufreq/" + "scaling_cur_freq");
                BufferedReader freqBr = new BufferedReader(freqReader);
                String nextLine = freqBr.readLine().trim();
                freq = Integer.parseInt(nextLine);
                cpuFreqs.add(freq);
            }
            catch (FileNotFoundException e)
            {
                cpuFreqs.add(0);
            }
            catch (IOException e)
            {
                cpuFreqs.add(0);
            }
            finally
            {
                FileUtils.closeQuietly(freqReader);
            }
        }
        MethodTraceHelper.exit(4455992, "com.wp.apmCpu.utils.CpuUtils.getCpuCurFreq (Ljava.util.List;)Ljava.util.List;");
        return cpuFreqs;

    }

    /**
     * 占时性暂停一段时间，等待加载完成
     * @param interval 暂停时间
     */
    private static void waitInterval(int interval)
    {
        MethodTraceHelper.enter(4831740, "com.wp.apmCpu.utils.CpuUtils.waitInterval");
        long collectInterval;
        // Intervals outside 100 to 1000 ms, including 0 or negative ones, become 360 ms; for
        // example, 50 and 1500 both give 360, while 500 stays 500.
        if (interval > 1000 || interval < 100)
        {
            collectInterval = 360;
        }
        else
        {
            collectInterval = interval;
        }
        try
        {
            Thread.sleep(collectInterval);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so callers can see it; the caller then reads its second
            // sample early, over a shorter window.
            Thread.currentThread().interrupt();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        MethodTraceHelper.exit(4831740, "com.wp.apmCpu.utils.CpuUtils.waitInterval (I)V");
    }
}
