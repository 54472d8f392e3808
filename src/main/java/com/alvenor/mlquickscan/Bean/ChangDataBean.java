package com.alvenor.mlquickscan.Bean;

/**
 * EventBus event: the scan history changed.
 */
public class ChangDataBean {
}
