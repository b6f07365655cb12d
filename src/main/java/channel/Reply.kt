package channel

typealias Reply = j7.Reply
