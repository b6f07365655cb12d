package model

/** A panel action with an on/off state (Wi-Fi, Bluetooth, airplane, location, rotation, torch). */
class SwitchItem(id: Int, iconRes: Int, title: String) : ItemModel(title, id, iconRes) {
    var checked = false

    val kind: Int
        get() = id
}
