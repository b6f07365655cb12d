// Stand-in for the settings record that CallbackRouter's continuation receives (the remote settings source is not
// served here): it carries nothing that the continuation reads.
package storage

class StorageRecord
