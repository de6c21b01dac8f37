CREATE TABLE pokemon (
    pokemon_id TEXT NOT NULL,
    name TEXT,
    weight TEXT,
    height TEXT,
    latitude TEXT NOT NULL,
    longitude TEXT NOT NULL
)
