package com.zq.push.model;

import java.io.Serializable;

public class PushServiceResult implements Serializable {
}
