package com.zendeto.chat.common.net.entity

class TopicP2PFemaleResponse
