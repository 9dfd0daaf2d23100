/*
 * Key names under which settings such as server address, HTTPS flag, theme, serial port and room
 * id are stored; CrashHandler reads SP_IS_RESTART_KEY through MMKVUtil to decide whether to
 * relaunch.
 */
package com.evdazo.comlib.constant;

public interface SPConstant {
    String SP_SERVER_IP_KEY = "server_ip";
    String SP_SERVER_PORT_KEY = "server_port";
    String SP_CHECK_SERVER_JSON_KEY = "check_server_json";
    String SP_IS_HTTPS_KEY = "is_https";
    String SP_IS_RESTART_KEY = "is_restart";
    String SP_IS_AGREE_KEY = "is_agree";

    String SP_CURRENT_THEME_KEY = "current_theme";

    String SP_SERIAL_PORT_KEY = "serialPort";
    String SP_BAUD_RATE_KEY = "baudRate";

    String SP_ROOM_ID_KEY = "roomId";

}
